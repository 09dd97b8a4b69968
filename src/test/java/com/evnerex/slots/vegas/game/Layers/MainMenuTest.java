/*
 * Drives the main menu and the screens it opens through taps, back-key dialogs and lifecycle
 * calls. Results are read from SharedPref, the shared SoundEngine, the running scene and the
 * activities Robolectric records as started. The base class gives each test a fresh launch; tests
 * call launch() again when a value they stored only takes effect when the menu is rebuilt.
 */
package com.evnerex.slots.vegas.game.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evnerex.slots.vegas.game.Controls.GrowButton;
import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.SlotsTestBase;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends SlotsTestBase {

	/**
	 * The engine both the menu and the game play through, so its state shows what either one did.
	 */
	private final SoundEngine sound = SoundEngine.sharedEngine();

	@Test
	public void soundToggleFlipsSettingAndHomeMusic() {
		MainMenuLayer menu = find(MainMenuLayer.class);
		// The first tap turns sound off: the setting is stored false and nothing plays (0).
		tap(menu.m_btnSound);
		assertFalse(SharedPref.getBooleanValue("sound", true));
		assertEquals(0, sound.getPlayingSound());
		tap(menu.m_btnSound);
		assertTrue(SharedPref.getBooleanValue("sound", false));
		assertEquals(R.raw.music_home, sound.getPlayingSound());
	}

	@Test
	public void themesOpenTheGameOnceTheLevelAllows() {
		MainMenuLayer menu = find(MainMenuLayer.class);
		// At level 1 the third theme is locked: the tap leaves the menu running and opens no game.
		tap(menu.game3);
		assertNull(find(GameLayer.class));
		assertNotNull(find(MainMenuLayer.class));

		tap(menu.game1);
		assertNotNull(find(GameLayer.class));
		// game_id records which theme was opened.
		assertEquals("horse", SharedPref.getStringValue("game_id", null));
		assertEquals(R.raw.music_theme_1, sound.getPlayingSound());

		// level 3 (exp 150): back in the menu, theme 3 is open
		SharedPref.putValue("exp", 150);
		// The menu built after Home reads the new XP, so theme 3 now opens.
		tap(find(GameLayer.class).btnHome);
		tap(find(MainMenuLayer.class).game3);
		assertNotNull(find(GameLayer.class));
		assertEquals("mega", SharedPref.getStringValue("game_id", null));
		assertEquals(R.raw.music_theme_3, sound.getPlayingSound());
	}

	@Test
	public void optionsSaveAndApplyTheTogglesAndBackReturnsToTheGame() {
		tap(find(MainMenuLayer.class).game1);
		tap(find(GameLayer.class).btnOptions);
		OptionLayer options = find(OptionLayer.class);
		assertNotNull(options);

		// Each toggle is the first item of a menu; off sets the volume to 0, on back to 0.5.
		tap(item(OptionLayer.m_btnBGM));
		assertFalse(SharedPref.getBooleanValue("BGM", true));
		assertEquals(0f, sound.getSoundsVolume(), 0);
		tap(item(OptionLayer.m_btnEffect));
		assertFalse(SharedPref.getBooleanValue("Effect", true));
		assertEquals(0f, sound.getEffectsVolume(), 0);
		tap(item(OptionLayer.m_btnBGM));
		assertTrue(SharedPref.getBooleanValue("BGM", false));
		assertEquals(0.5f, sound.getSoundsVolume(), 0);
		tap(item(OptionLayer.m_btnEffect));
		assertTrue(SharedPref.getBooleanValue("Effect", false));
		assertEquals(0.5f, sound.getEffectsVolume(), 0);

		CCNode back = null;
		// The last GrowButton child is taken to hold the back item.
		for (CCNode c : options.getChildren()) {
			if (c instanceof GrowButton) {
				back = item(c);
			}
		}
		tap(back);
		assertNull(find(OptionLayer.class));
		assertNotNull(find(GameLayer.class));
	}

	@Test
	public void moreGamesOpensTheMoreAppsAddress() {
		CCNode moreGames = null;
		// The last CCMenu in the bottom bar holds the more-games item.
		for (CCNode c : find(MainMenuLayer.class).m_LayerBottomBar.getChildren()) {
			if (c instanceof CCMenu) {
				moreGames = item(c);
			}
		}
		tap(moreGames);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.more_apps), intent.getDataString());
	}

	@Test
	public void backKeyAsksToQuitWithAnInterstitialAtMostEveryTwoMinutes() {
		// 0 makes more than two minutes seem to have passed, so this back press shows an
		// interstitial.
		VegasSlotsActivity.lastTime = 0;
		int shown = InterstitialAd.shown;
		AlertDialog dialog = back();
		assertEquals(shown + 1, InterstitialAd.shown);
		// Neutral only dismisses the dialog; the activity keeps running.
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// lastTime was just set by the previous press, so Negative opens the store page with no
		// new interstitial.
		click(back(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(shown + 1, InterstitialAd.shown);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

		// 121 s ago is just over the 120 s gap, so the next back press shows a second
		// interstitial.
		VegasSlotsActivity.lastTime = System.currentTimeMillis() / 1000 - 121;
		click(back(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(shown + 2, InterstitialAd.shown);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookPromptHidesOnLaterAndClose() {
		// the menu's items: btnClose, btnLater, btnConnect; Later on the first launch, then Close
		for (int i = 1; i >= 0; i--) {
			if (i == 0) {
				// the prompt comes back when the launch count starts again
				SharedPref.putValue("fbcalling", 0);
				launch();
			}
			MainMenuLayer menu = find(MainMenuLayer.class);
			float width = CCDirector.sharedDirector().winSize().width;
			// On screen means left of the window's right edge; hiding moves it to x ≥ width.
			assertTrue("prompt on screen", menu.viewFacebook.getPosition().x < width);
			CCNode items = null;
			for (CCNode c : menu.viewFacebook.getChildren()) {
				if (c instanceof CCMenu) {
					items = c;
				}
			}
			tap(items.getChildren().get(i));
			assertTrue(menu.viewFacebook.getPosition().x >= width);
		}
	}

	@Test
	public void facebookLoginShowsItsBarAndKeepsTheWholeId() {
		// a login flag with no id yet, then the id and name stored
		SharedPref.putValue("a", "called");
		launch();
		SharedPref.putValue("FBid", "100004567891234567");
		SharedPref.putValue("FBname", "Ann");
		launch();
		MainMenuLayer menu = find(MainMenuLayer.class);
		assertTrue(menu.m_LayerBottomBar.getChildren().contains(menu.viewFBLoggedIn));
		assertEquals(0, menu.viewFBLoggedIn.getPosition().x, 0);
		assertEquals("Ann", menu.lblDisplayName.getString());
		// The 18-digit id is kept character for character, far beyond the range of an int.
		assertEquals("100004567891234567", SharedPref.getStringValue("efbid", null));
	}

	@Test
	public void pauseStopsMusicAndClockUntilResumeAndDestroyStopsTheMusic() {
		MainMenuLayer menu = find(MainMenuLayer.class);
		controller.pause();
		// Pausing pauses the music and the director's clock, so 1 s of looper time leaves the coin
		// where it was.
		assertTrue(sound.isPaused());
		float y = menu.moveCoin1.getPosition().y;
		idle(1);
		assertEquals(y, menu.moveCoin1.getPosition().y, 0);

		controller.resume();
		assertFalse(sound.isPaused());
		assertEquals(R.raw.music_home, sound.getPlayingSound());
		idle(0.2);
		// 0.2 s covers two 0.1 s coin steps, so the coin has moved again.
		assertNotEquals(y, menu.moveCoin1.getPosition().y, 0);

		// Destroying the activity stops the music entirely (0).
		controller.pause().stop().destroy();
		assertEquals(0, sound.getPlayingSound());
	}

	private static CCNode item(CCNode menu) {
		// The first child; a menu with no children throws IndexOutOfBoundsException.
		return menu.getChildren().get(0);
	}

	private AlertDialog back() {
		activity.onBackPressed();
		// idle(0) runs the tasks the back press posted, so the dialog exists before it is fetched.
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs whatever the click posted before the caller checks the result.
		idle(0);
	}
}
