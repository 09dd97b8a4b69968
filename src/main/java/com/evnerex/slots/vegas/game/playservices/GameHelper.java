/*
 * Holds one GoogleApiClient for an activity and reports sign-in through GameHelperListener.
 * beginUserInitiatedSignIn calls connect only when not yet connected, then reads isConnected and
 * calls exactly one of onSignInSucceeded or onSignInFailed. makeSimpleDialog shows a message with
 * one OK button.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity mActivity;
	private final GameHelperListener mListener;
	private final GoogleApiClient mApiClient;

	public GameHelper(Activity activity, GameHelperListener listener) {
		mActivity = activity;
		mListener = listener;
		mApiClient = new GoogleApiClient.Builder(activity).build();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (!mApiClient.isConnected()) {
			mApiClient.connect();
		}
		if (mApiClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	public Dialog makeSimpleDialog(String text) {
		// Shown before it is returned, so the caller gets the Dialog only to keep or dismiss it.
		AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
		dialog.show();
		return dialog;
	}
}
