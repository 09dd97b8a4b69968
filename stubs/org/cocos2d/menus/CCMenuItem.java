// Stand-in for cocos2d-android's CCMenuItem: a node that, when activated, calls target.selector(item) by reflection.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object target;
	protected String selector;
	protected boolean isSelected;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void selected() {
		isSelected = true;
	}

	public void unselected() {
		isSelected = false;
	}

	/** Calls the target's public selector(Object) with this item; nothing if disabled or the method is missing. */
	public void activate() {
		if (!enabled || target == null || selector == null)
			return;
		Method m;
		try {
			m = target.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		invoke(m, target, this);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getIsEnabled() {
		return enabled;
	}
}
