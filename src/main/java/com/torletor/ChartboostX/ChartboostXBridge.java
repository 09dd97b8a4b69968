/*
 * A static bridge from the game to the Chartboost SDK for one activity. install stores the
 * activity, starts the SDK with an app id and signature read from string resources, and registers
 * the delegate. install must run before the show methods, because they use the stored activity
 * directly. The lifecycle methods pass the stored activity to the SDK, and onStart also caches the
 * Default interstitial and rewarded video ahead of time. Show requests are posted to the UI
 * thread, and a completed rewarded video passes its reward to GameLayer.self.
 */
package com.torletor.ChartboostX;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.evnerex.slots.vegas.game.Layers.GameLayer;
import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

public class ChartboostXBridge
{
	private static final String TAG = "hackyhack";
	
	/**
	 * Set only by install and null until then, so showInterstitial, showRewardedVideo and
	 * showMoreApps throw NullPointerException if called before it.
	 */
	private static Activity s_activity;
	
	public static void install(Activity activity) {
		Log.v(TAG,"install() is called...");
		s_activity = activity;
		
		// Configure Chartboost
		Chartboost.startWithAppId(activity, activity.getString(R.string.CHART_BOOST_ID), activity.getString(R.string.CHART_BOOST_SIGN));
		// The delegate is a static field set when the class loads, before any static method runs,
		// so it is already non-null here.
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(activity);
	}
	
	////////////////////////////////////////////////////////
	// Show Interstitial Ad
	////////////////////////////////////////////////////////
	public static void showInterstitial() {
		Log.v(TAG,"showInterstitial() is called...");
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Asks for a cache just before showing, in case the cache from onStart has not
				// been made yet; the show follows at once and does not wait for
				// didCacheInterstitial.
				Chartboost.cacheInterstitial("Default");	        
				Chartboost.showInterstitial("Default");
			}
		});	
	}
	
	////////////////////////////////////////////////////////
	// Show Rewarded Video Ad
	////////////////////////////////////////////////////////
	public static void showRewardedVideo(){

		// Checked on the calling thread. When no video is cached, the fallback shows an
		// interstitial and a toast on VegasSlotsActivity.mActivity and grants no reward.
		if (Chartboost.hasRewardedVideo("Default")){
			s_activity.runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.showRewardedVideo("Default");
					// Caches the next video right after showing, so a later request can find one
					// ready.
					Chartboost.cacheRewardedVideo("Default");
				}
			});	
		}else{
			s_activity.runOnUiThread(new Runnable() {
				public void run() {
					// This already runs on the UI thread, so the runOnUiThread inside
					// showInterstitial runs its body immediately, before the toast is created.
					showInterstitial();
					Toast.makeText(VegasSlotsActivity.mActivity, "No Reward Video Available!! Please Try Again!!", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	////////////////////////////////////////////////////////
	// Show More Apps Page
	////////////////////////////////////////////////////////
	public static void showMoreApps() {
		Log.v(TAG,"showMoreApps() is called...");
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.cacheMoreApps("Default");	        
				Chartboost.showMoreApps("Default");
			}
		});	
	}

	public static void onResume(){
		Chartboost.onResume(s_activity);
	}
	
	public static void onStart(){
		Chartboost.onStart(s_activity);
		// These early caches are what let the hasRewardedVideo check in showRewardedVideo succeed
		// later.
		Chartboost.cacheInterstitial("Default"); 
		Chartboost.cacheRewardedVideo("Default");
	}
	
	public static void onStop(){
		Chartboost.onStop(s_activity);
	}
	
	public static void onPause(){
		Chartboost.onPause(s_activity);
	}
	
	public static void onDestroy(){
		Chartboost.onStop(s_activity);
	}
	
	//////////////////////////////////////////////////////////////////
	//	Chartboost delegate methods
	//////////////////////////////////////////////////////////////////
	
	private static ChartboostDelegate delegate = new ChartboostDelegate() {

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			Log.i(TAG, String.format("DID FAIL TO LOAD INTERSTITIAL: '%s', Error:  %s", (location != null ? location : "null"), error.name()));
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG, "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", (location != null ? location : "null")));
			// Returning true allows every rewarded video the SDK offers to be displayed.
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.i(TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", (location != null ? location : "null")));
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", (location != null ? location : "null"), error.name()));
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", (location != null ? location : "null"), reward));
			// Passes the reward from the SDK through unchanged; GameLayer.self must be non-null
			// when this callback arrives.
			GameLayer.self.getRewardedVideo(reward);
		}

	};


	
}
