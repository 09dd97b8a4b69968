// Stand-in for cocos2d-android's CCMenuItemLabel: a menu item showing a text label (its child), sized as the label.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemLabel extends CCMenuItem {

	protected CCMenuItemLabel(CCLabel label, Object target, String selector) {
		super(target, selector);
		label.setAnchorPoint(0, 0);
		addChild(label);
		setContentSize(label.getContentSize());
	}

	public static CCMenuItemLabel item(String text, Object target, String selector) {
		return new CCMenuItemLabel(CCLabel.makeLabel(text, "Helvetica", 32), target, selector);
	}
}
