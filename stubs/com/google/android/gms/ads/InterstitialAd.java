// Stand-in for the Google Mobile Ads InterstitialAd: loading makes an ad ready; nothing is fetched or shown on screen.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public static int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		// Ready at once; the real load is asynchronous.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		shown++;
		if (listener != null) listener.onAdClosed();
	}
}
