// Stand-in for cocos2d-android's CCMenu: a layer whose menu items receive touches (see CCDirector.dispatchTouch).
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {

	public static CCMenu menu(CCMenuItem... items) {
		// Not centred on screen, unlike cocos2d.
		CCMenu m = new CCMenu();
		for (CCMenuItem i : items)
			m.addChild(i);
		return m;
	}
}
