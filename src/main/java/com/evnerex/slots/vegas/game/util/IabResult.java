package com.evnerex.slots.vegas.game.util;

public class IabResult {

	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ":" + describe(mResponse) + ")";
	}

	private static String describe(int response) {
		switch (response) {
		case 0: return "OK";
		case 1: return "User Canceled";
		case 3: return "Billing Unavailable";
		case 4: return "Item unavailable";
		case 5: return "Developer Error";
		case 6: return "Error";
		case 7: return "Item Already Owned";
		case 8: return "Item not owned";
		case IabHelper.IABHELPER_BAD_RESPONSE: return "Bad response received";
		case IabHelper.IABHELPER_USER_CANCELLED: return "Purchase cancelled";
		case IabHelper.IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "Unknown purchase response";
		case IabHelper.IABHELPER_MISSING_DATA: return "Missing purchase data";
		default: return "Unknown";
		}
	}
}
