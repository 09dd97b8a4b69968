/*
 * Shared mutable statics for the whole game: two bar position values, a purchase flag per coin
 * pack with matching coin amounts, counters and an interval for interstitial ads, and the chosen
 * music theme with four raw sound resource ids. check reads the activity's default display size
 * and sets TREAT_SPECIAL only when it is exactly 960 wide by 540 high, and it never sets the flag
 * back to false.
 */
package com.evnerex.slots.vegas.game.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evnerex.slots.vegas.game.R;

public class Global {

	public static float TOP_BAR_POS_Y = 0.97f;
	public static float BOTTOM_BAR_POS_Y = 0.1f;
	public static boolean TREAT_SPECIAL = false;
	
	// In App Purchase flags
	public static boolean isPurchasedCOIN_1000 = false;
	public static boolean isPurchasedCOIN_3200 = false;
	public static boolean isPurchasedCOIN_8000 = false;
	public static boolean isPurchasedCOIN_20000 = false;
	public static boolean isPurchasedCOIN_80000 = false;
	public static boolean isPurchasedCOIN_200000 = false;
	
	public static final int COIN_BUY1000 = 1000;
	public static final int COIN_BUY3200 = 3200;
	public static final int COIN_BUY8000 = 8000;
	public static final int COIN_BUY20000 = 20000;
	public static final int COIN_BUY80000 = 80000;
	public static final int COIN_BUY200000 = 200000;
	
	// Interstitial ad show frequency control
	public static int numOfSpins = 0;
	public static int orderOfAds = 0;
	/**
	 * Not final, so the interval can be changed at run time.
	 */
	public static int ADS_INTERVAL = 9;
	
	public static int CURRENT_SOUND_THEME = 0;
	public static int SOUND_THEME_1 = R.raw.music_theme_1;
	public static int SOUND_THEME_2 = R.raw.music_theme_2;
	public static int SOUND_THEME_3 = R.raw.music_theme_3;
	public static int SOUND_THEME_4 = R.raw.music_theme_4;
	
	public static void check(Activity activity){
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills the object in place with the size in the current rotation, so the 960
		// by 540 test below matches only a landscape window.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		Log.i("hackyhack", "width: " + w);
		Log.i("hackyhack", "height: " + h);
		
		// Devices with this resolution have no top bar
		if (w == 960 && h == 540) {
			Log.i("hackyhack","should treat special, because stupid top bar gone!");
			TREAT_SPECIAL = true;
		}
	}
}
