package com.evnerex.slots.vegas.game;

/**
 * What the player is buying right now.
 */
public class SessionManager {

	/**
	 * Holds the sku of the last call to setSKUToBePurchased; each call replaces it.
	 */
	private static String skuToBePurchased;

	public static void setSKUToBePurchased(String sku) {
		skuToBePurchased = sku;
	}
}
