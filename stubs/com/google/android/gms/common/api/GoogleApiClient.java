// Stand-in for the Google Play services GoogleApiClient: connecting (signing in) always succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean connected;

	private GoogleApiClient() {
	}

	public void connect() {
		// Immediate here; the real connect() is asynchronous.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
