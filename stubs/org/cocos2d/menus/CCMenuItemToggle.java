// Stand-in for cocos2d-android's CCMenuItemToggle: steps through its items on activation, then calls its selector.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int index;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	/**
	 * Unlike cocos2d, the chosen item is not made a child; only its size is copied.
	 */
	public void setSelectedIndex(int i) {
		index = i;
		setContentSize(items[i].getContentSize());
	}

	public int getSelectedIndex() {
		return index;
	}

	@Override
	public void activate() {
		if (!getIsEnabled())
			return;
		setSelectedIndex((index + 1) % items.length);
		super.activate();
	}
}
