/*
 * Adapts the PlayStore calls to a listener-based billing API. startSetup must report success
 * first: it alone sets mSetupDone, and queryInventoryAsync, launchPurchaseFlow and consumeAsync
 * throw IllegalStateException without it. Each listener runs on the caller's thread before the
 * method returns. The purchase listener is the exception: launchPurchaseFlow stores it, and
 * handleActivityResult calls it once when the matching result arrives. Results carry a response
 * code where 0 means success.
 */
package com.evnerex.slots.vegas.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.PlayStore;

import java.util.List;

import org.json.JSONException;

public class IabHelper {

	/**
	 * 0 is the only code IabResult treats as success; the negative codes are produced by this
	 * helper itself.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_DATA = -1008;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final String TAG = "IabHelper";
	private boolean mDebugLog = false;
	private boolean mSetupDone = false;
	/**
	 * The request code of the last launched purchase; it is 0 until launchPurchaseFlow sets it.
	 */
	private int mRequestCode;
	/**
	 * Non-null only while a purchase result is awaited.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;

	// The store stand-in does not sign purchases, so the public key is not used to verify them.
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		IabResult result;
		// When billing is unsupported, mSetupDone stays false, so every later operation throws.
		if (PlayStore.isBillingSupported()) {
			mSetupDone = true;
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not supported.");
		}
		logDebug("Setup finished: " + result);
		if (listener != null) listener.onIabSetupFinished(result);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		Inventory inv = new Inventory();
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		try {
			// A bad entry ends the loop. Purchases parsed before it stay in inv and the rest are
			// skipped; the listener still gets inv, with IABHELPER_BAD_RESPONSE.
			for (String json : PlayStore.getPurchases()) {
				inv.addPurchase(new Purchase(json));
			}
		} catch (JSONException e) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing owned purchases.");
		}
		logDebug("Query inventory finished: " + result);
		if (listener != null) listener.onQueryInventoryFinished(result, inv);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
		// A second launch before the result arrives overwrites the stored code and listener, so
		// only the latest purchase is reported.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(PlayStore.getBuyIntent(sku, extraData), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for other request codes so the activity can handle them; it also returns
		// false once the listener has been used.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the callback, so a repeated result for the same code is ignored.
		mPurchaseListener = null;
		// With no data the response defaults to OK; the null-data branch below reports the failure
		// instead.
		int response = data == null ? BILLING_RESPONSE_RESULT_OK : data.getIntExtra(PlayStore.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String json = data == null ? null : data.getStringExtra(PlayStore.INAPP_PURCHASE_DATA);
		Purchase purchase = null;
		IabResult result;
		// Checks run in order and the first match wins. A cancel is reported as cancelled even if
		// data carries an error code; RESULT_OK with response 0 but no purchase JSON gives
		// IABHELPER_MISSING_DATA.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (data == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result.");
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (json == null) {
			result = new IabResult(IABHELPER_MISSING_DATA, "Store returned no purchase data.");
		} else {
			try {
				purchase = new Purchase(json);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		logDebug("Purchase finished: " + result);
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * purchase must not be null; its token and SKU are read at once.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		// The result carries the store's code unchanged, and the message names the SKU either way.
		int response = PlayStore.consumePurchase(purchase.getToken());
		IabResult result = response == BILLING_RESPONSE_RESULT_OK
				? new IabResult(response, "Successful consume of sku " + purchase.getSku())
				: new IabResult(response, "Error consuming sku " + purchase.getSku());
		logDebug("Consume finished: " + result);
		if (listener != null) listener.onConsumeFinished(purchase, result);
	}

	private void checkSetupDone(String operation) {
		if (!mSetupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	private void logDebug(String msg) {
		// Logs only after enableDebugLogging(true).
		if (mDebugLog) Log.d(TAG, msg);
	}
}
