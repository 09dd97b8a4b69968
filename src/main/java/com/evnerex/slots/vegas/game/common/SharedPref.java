/*
 * Static wrappers over the app's default SharedPreferences, used here for coins, XP, settings and
 * bet choices. initialize must run before any other call, since pref stays null until then. Each
 * put applies its own edit, which updates memory at once and writes to disk in the background.
 */
package com.evnerex.slots.vegas.game.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

/**
 * The game's settings and progress, kept in the app's default SharedPreferences.
 */
public class SharedPref {

	private static SharedPreferences pref;

	public static void initialize() {
		pref = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
	}

	public static int getIntValue(String key, int defaultValue) {
		return pref.getInt(key, defaultValue);
	}

	public static boolean getBooleanValue(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}

	public static String getStringValue(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}

	public static void putValue(String key, int value) {
		pref.edit().putInt(key, value).apply();
	}

	public static void putValue(String key, boolean value) {
		pref.edit().putBoolean(key, value).apply();
	}

	public static void putValue(String key, String value) {
		pref.edit().putString(key, value).apply();
	}
}
