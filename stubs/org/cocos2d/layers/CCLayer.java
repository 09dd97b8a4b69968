// Stand-in for cocos2d-android's CCLayer: a win-sized node placed by its bottom-left corner; keeps the touch flag.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public CCLayer() {
		relativeAnchor = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		// Stored only; no touches are delivered.
		touchEnabled = enabled;
	}
}
