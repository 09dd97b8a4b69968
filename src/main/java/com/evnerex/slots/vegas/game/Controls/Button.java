package com.evnerex.slots.vegas.game.Controls;

import com.evnerex.slots.vegas.game.common.ResourceManager;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;

/**
 * A menu of one image item that calls target.selector(sender) when tapped. The button's position
 * is the centre of its image.
 */
public class Button extends CCMenu {

	protected CCMenuItemSprite m_item;

	/**
	 * The item becomes the only child of this menu, so the menu's touch handling reaches just this
	 * one image.
	 */
	protected Button(CCMenuItemSprite item) {
		m_item = item;
		addChild(item);
	}

	/**
	 * selector names a method on target that takes the tapped item. Image names with no dot get
	 * ".png" added.
	 */
	public static Button buttonWithSprite(String normal, String selected, Object target, String selector) {
		return new Button(new Item(normal, selected, target, selector));
	}

	/**
	 * Only the normal image changes; the pressed image stays as it was built.
	 */
	public void changeSpriteDefault(String name) {
		m_item.setNormalImage(ResourceManager.sharedResourceManager().getSpriteWithName(name));
	}

	static class Item extends CCMenuItemSprite {
		Item(String normal, String selected, Object target, String selector) {
			super(ResourceManager.sharedResourceManager().getSpriteWithName(normal),
					ResourceManager.sharedResourceManager().getSpriteWithName(selected), target, selector);
		}
	}
}
