// Stand-in for cocos2d-android's CCColorLayer: a layer of a given size that keeps its colour and opacity.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {

	protected CCColorLayer(ccColor4B color, float w, float h) {
		setColor(ccColor3B.ccc3(color.r, color.g, color.b));
		setOpacity(color.a);
		setContentSize(w, h);
	}

	public static CCColorLayer node(ccColor4B color, float w, float h) {
		return new CCColorLayer(color, w, h);
	}

	public float getHeight() {
		return getContentSize().height;
	}
}
