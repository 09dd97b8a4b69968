/*
 * A base activity that builds a GameHelper in onCreate, with itself as the sign-in listener, and
 * hands out that helper and its GoogleApiClient.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {

	private GameHelper mGameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Before onCreate, getGameHelper returns null and getApiClient throws
		// NullPointerException.
		mGameHelper = new GameHelper(this, this);
	}

	public GameHelper getGameHelper() {
		return mGameHelper;
	}

	public GoogleApiClient getApiClient() {
		return mGameHelper.getApiClient();
	}
}
