// Stand-in for cocos2d-android's CCMenuItemSprite: a menu item with normal and selected sprites, sized as the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	protected CCSprite normalImage, selectedImage;

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		setNormalImage(normal);
		setSelectedImage(selected);
	}

	public void setNormalImage(CCSprite s) {
		normalImage = s;
		setContentSize(s.getContentSize());
	}

	public void setSelectedImage(CCSprite s) {
		selectedImage = s;
	}
}
