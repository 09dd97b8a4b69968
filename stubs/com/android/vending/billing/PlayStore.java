// Stand-in for the Google Play billing service: billing is supported, nothing is owned at start, the buy screen is never answered; only pay() buys.
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
	public static final int RESULT_OK = 0, RESULT_ITEM_NOT_OWNED = 8;
	public static final String RESPONSE_CODE = "RESPONSE_CODE", INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();
	private static int tokens;

	private PlayStore() {
	}

	/**
	 * Billing is always reported as supported here; the Play billing service answers per device,
	 * account and API version.
	 */
	public static boolean isBillingSupported() {
		return true;
	}

	public static Intent getBuyIntent(String sku, String developerPayload) {
		return new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku).putExtra("DEVELOPER_PAYLOAD", developerPayload);
	}

	public static synchronized Intent pay(String sku) {
		String token = "token-" + (++tokens);
		String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
		owned.put(token, json);
		return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, json);
	}

	public static synchronized int consumePurchase(String token) {
		return owned.remove(token) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	public static synchronized List<String> getPurchases() {
		return new ArrayList<String>(owned.values());
	}
}
