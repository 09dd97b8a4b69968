// Stand-in for the Chartboost SDK: caching makes a location ready, showing a ready one counts it; nothing is fetched or shown on screen.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
	public static final int REWARD = 100;
	public static int interstitialsShown;
	private static final Set<String> interstitials = new HashSet<String>(), videos = new HashSet<String>(), moreApps = new HashSet<String>();
	private static ChartboostDelegate delegate = new ChartboostDelegate() {};

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		interstitials.clear();
		videos.clear();
		moreApps.clear();
		interstitialsShown = 0;
		delegate = new ChartboostDelegate() {};
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d != null ? d : new ChartboostDelegate() {};
	}

	/**
	 * Lifecycle calls do nothing in this stub, while the Chartboost SDK tracks the activity's
	 * state through them.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		interstitials.add(location);
		delegate.didCacheInterstitial(location);
	}

	public static void showInterstitial(String location) {
		if (!interstitials.remove(location)) {
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		interstitialsShown++;
		// Counts the show and reports it closed at once with nothing drawn; the SDK displays the
		// ad and reports closing only when the user dismisses it.
		delegate.didCloseInterstitial(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return videos.contains(location);
	}

	public static void cacheRewardedVideo(String location) {
		videos.add(location);
		delegate.didCacheRewardedVideo(location);
	}

	public static void showRewardedVideo(String location) {
		if (!videos.contains(location)) {
			delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		if (!delegate.shouldDisplayRewardedVideo(location)) return;
		videos.remove(location);
		delegate.didCompleteRewardedVideo(location, REWARD);
	}

	public static void cacheMoreApps(String location) {
		moreApps.add(location);
	}

	public static void showMoreApps(String location) {
		moreApps.remove(location);
	}
}
