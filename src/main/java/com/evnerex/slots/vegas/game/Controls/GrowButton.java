/*
 * A button whose image grows while it is pressed: an anonymous Item subclass scales to 1.2 in
 * selected() and back to 1 in unselected(), after the default image switch.
 */
package com.evnerex.slots.vegas.game.Controls;

/**
 * A button whose image grows while it is pressed.
 */
public class GrowButton extends Button {

	protected GrowButton(Item item) {
		super(item);
	}

	public static GrowButton button(String normal, String selected, Object target, String selector) {
		return new GrowButton(new Item(normal, selected, target, selector) {
			@Override
			public void selected() {
				super.selected();
				setScale(1.2f);
			}

			@Override
			public void unselected() {
				super.unselected();
				setScale(1);
			}
		});
	}
}
