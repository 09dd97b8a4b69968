/*
 * Plays the slot screen through real taps: each test opens the first theme from the main menu,
 * spins, waits for the reels and plays any bonus wheel. The checks compare coins, XP, the running
 * "won" total, labels, sound and ad counters with what GameLayer's own payout methods compute.
 * spin and play step the main looper in 0.1 s slices up to a cap, then assert the reels or wheel
 * have stopped. SharedPref values and Global counters are static and live across spins, so each
 * check takes its snapshot just before the spin it measures.
 */
package com.evnerex.slots.vegas.game.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.chartboost.sdk.Chartboost;
import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.SlotsTestBase;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class GameLayerTest extends SlotsTestBase {

	/**
	 * Symbol codes for the wild and the bonus, used to write the payline rows below.
	 */
	private static final int W = GameLayer.WILD, B = GameLayer.BONUS;

	/**
	 * The first theme is open at level 1, so find gives a GameLayer here rather than null.
	 */
	private GameLayer open() {
		tap(find(MainMenuLayer.class).game1);
		return find(GameLayer.class);
	}

	/**
	 * A key that was never stored reads as 0.
	 */
	private static int pref(String key) {
		return SharedPref.getIntValue(key, 0);
	}

	/** Taps Spin and waits for the reels to stop; returns the bonus wheel they opened, if any. */
	private BonusView spin(GameLayer game) {
		tap(game.btnSpin);
		// At most 50 slices of 0.1 s, so 5 s of game time; the loop ends early once spinning
		// clears.
		for (int i = 0; i < 50 && game.spinning; i++) {
			idle(0.1);
		}
		assertFalse(game.spinning);
		// find gives null when no wheel is in the scene, so null means the spin opened no bonus.
		return find(BonusView.class);
	}

	/** Taps the wheel's Spin and waits until it closes; returns the prize it showed. */
	private int play(BonusView bonus) throws Exception {
		// Accepting null lets callers pass spin's result straight in.
		if (bonus == null) {
			return 0;
		}
		tap((CCNode) field(bonus, "spinWheelButton"));
		// Waits up to 200 × 0.1 s = 20 s for the wheel to leave the scene.
		for (int i = 0; i < 200 && find(BonusView.class) != null; i++) {
			idle(0.1);
		}
		assertNull(find(BonusView.class));
		// Reads the prize from the closed wheel's label, e.g. "You won 250" gives 250; any other
		// text makes parseInt throw.
		return Integer.parseInt(((CCLabel) field(bonus, "lblAlert1")).getString().replace("You won ", ""));
	}

	@Test
	public void aSpinTakesTheBetAndPaysTheWinShown() throws Exception {
		String board = activity.getString(R.string.leaderboard_win_payout_score);
		SharedPref.putValue("won", (int) Math.max(0, Games.Leaderboards.getBestScore(board)) + 1);
		GameLayer game = open();
		// Lines start at 20 and one tap raises the bet from 1 to 2: 20 × 2 = 40, the same
		// arguments totalWin gets below.
		tap(game.btnBetPlus);
		assertEquals("Total Bet 40", game.lblTotalBet.getString());
		// Up to 30 spins until one wins; the assert after the loop fails if none did.
		for (int i = 0; i < 30 && game.lastWin == 0; i++) {
			int coins = pref("coins"), exp = pref("exp"), won = pref("won");
			BonusView bonus = spin(game);
			assertEquals(GameLayer.totalWin(game.reels, 20, 2), game.lastWin);
			assertEquals(game.lastWin > 0 ? "You won " + game.lastWin : "No win", game.lblWin.getString());
			// E.g. 1000 coins and a win of 60 give 1000 − 40 + 60 = 1020.
			assertEquals(coins - 40 + game.lastWin, pref("coins"));
			assertEquals(String.valueOf(pref("coins")), game.displayCoins.getString());
			// XP grows by the total bet on every spin, win or not.
			assertEquals(exp + 40, pref("exp"));
			assertEquals(String.valueOf(exp + 40), game.optionXP.getString());
			assertEquals(won + game.lastWin, pref("won"));
			if (game.lastWin > 0) {
				assertEquals(pref("won"), Games.Leaderboards.getBestScore(board));
				assertEquals(R.raw.coindrop, SoundEngine.sharedEngine().getLastEffect());
			}
			// Any wheel prize lands after this spin's checks and before the next snapshot, so it
			// does not skew them.
			play(bonus);
		}
		assertTrue(game.lastWin > 0);
	}

	@Test
	public void threeBonusSymbolsOpenTheWheelWhosePrizeIsAdded() throws Exception {
		// 60 spins at the default total bet of 20 would need 1200 coins, more than a fresh player
		// has.
		SharedPref.putValue("coins", 100000);
		GameLayer game = open();
		BonusView bonus = null;
		for (int i = 0; i < 60 && bonus == null; i++) {
			bonus = spin(game);
			// The wheel opens exactly when at least three bonus symbols show, and on no other
			// spin.
			assertEquals(GameLayer.countBonus(game.reels) >= 3, bonus != null);
		}
		assertNotNull(bonus);
		tap((CCNode) field(bonus, "btnBuyCoins"));
		assertNotNull(find(CoinsView.class));
		// The first menu label in the scene is the store's close item; closing returns to the same
		// wheel.
		tap(find(CCMenuItemLabel.class));
		assertSame(bonus, find(BonusView.class));
		// Taken after the store closes, so only the wheel's prize can change it.
		int coins = pref("coins");
		int prize = play(bonus);
		assertTrue(prize >= 100);
		assertEquals(coins + prize, pref("coins"));
		assertSame(game, find(GameLayer.class));
		assertEquals(String.valueOf(coins + prize), game.displayCoins.getString());
	}

	@Test
	public void freeCoinsAddTheRewardedVideosReward() {
		GameLayer game = open();
		int coins = pref("coins");
		tap(game.btnFreeCoins);
		// Chartboost hands REWARD to the completion callback, and the game adds exactly that.
		assertEquals(coins + Chartboost.REWARD, pref("coins"));
		assertEquals(String.valueOf(coins + Chartboost.REWARD), game.displayCoins.getString());
	}

	@Test
	public void everyIntervalthSpinShowsAnInterstitialAlternatingUntilAdsAreRemoved() throws Exception {
		int interval = Global.ADS_INTERVAL;
		// With an interval of 2, ads fall on spins 2, 4 and 6; the counters are reset so the count
		// starts here.
		Global.ADS_INTERVAL = 2;
		Global.numOfSpins = 0;
		Global.orderOfAds = 0;
		try {
			GameLayer game = open();
			int admob = InterstitialAd.shown, chartboost = Chartboost.interstitialsShown;
			// Running totals of AdMob and Chartboost shows after spins 1 to 6: spin 2 shows AdMob,
			// spin 4 Chartboost, spin 6 AdMob again.
			int[][] expected = {{0, 0}, {1, 0}, {1, 0}, {1, 1}, {1, 1}, {2, 1}};
			for (int[] shown : expected) {
				play(spin(game));
				assertEquals(admob + shown[0], InterstitialAd.shown);
				assertEquals(chartboost + shown[1], Chartboost.interstitialsShown);
			}
			// Spin 8 would be the next ad spin, but with ads removed both counts stay at 2 and 1.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAdRemoved", true).commit();
			play(spin(game));
			play(spin(game));
			assertEquals(admob + 2, InterstitialAd.shown);
			assertEquals(chartboost + 1, Chartboost.interstitialsShown);
		} finally {
			// ADS_INTERVAL is static and shared with every later test, so it is put back even when
			// an assert fails.
			Global.ADS_INTERVAL = interval;
		}
	}

	@Test
	public void coinButtonOpensTheStoreOnceTheReelsStopAndCloseComesBack() throws Exception {
		GameLayer game = open();
		tap(game.btnSpin);
		// The coin button does nothing while the reels turn; the game stays the running scene.
		tap(game.btnCoin);
		assertSame(game, find(GameLayer.class));
		for (int i = 0; i < 50 && game.spinning; i++) {
			idle(0.1);
		}
		// A bonus wheel left open would still be in the scene when the store is opened.
		play(find(BonusView.class));
		tap(game.btnCoin);
		assertNotNull(find(CoinsView.class));
		tap(find(CCMenuItemLabel.class));
		assertNull(find(CoinsView.class));
		assertNotNull(find(GameLayer.class));
	}

	private static int[][] grid(int[] top, int[] middle, int[] bottom) {
		// Column-major: reels[i] holds reel i's top, middle and bottom, and each row array needs
		// at least REELS entries.
		int[][] reels = new int[GameLayer.REELS][];
		for (int i = 0; i < reels.length; i++) {
			reels[i] = new int[] {top[i], middle[i], bottom[i]};
		}
		return reels;
	}

	private static int middle(int... symbols) {
		// Filler for the top and bottom rows; the middle payline never reads them.
		int[] none = {0, 1, 2, 3, 4};
		// Payline 0 is the middle row, scored at a bet of 2.
		return GameLayer.lineWin(grid(none, symbols, none), GameLayer.PAYLINES[0], 2);
	}

	@Test
	public void paylinesPayRunsFromTheLeftWithWildsStandingIn() {
		// Three 0s from the left, then a 1 breaks the run: 5 per coin × 2 = 10.
		assertEquals(2 * 5, middle(0, 0, 0, 1, 2));
		assertEquals(2 * 30, middle(3, 3, 3, 3, 1));
		assertEquals(2 * 150, middle(5, 5, 5, 5, 5));
		// Each wild takes the symbol beside it: W, 2, W, 2 is four 2s, paying 20 × 2.
		assertEquals(2 * 20, middle(W, 2, W, 2, 0));
		assertEquals(2 * 500, middle(W, W, W, W, W));
		// The bonus ends the run, so only three wilds pay: 30, against 500 for five.
		assertEquals(2 * 30, middle(W, W, W, B, 0));
		assertEquals(2 * 5, middle(1, 1, 1, B, 1));
		// The run stops at two 4s, and two of a kind pays nothing.
		assertEquals(0, middle(4, 4, B, 4, 4));
		assertEquals(0, middle(2, 2, 3, 2, 2));
		// Bonus symbols pay nothing on a line.
		assertEquals(0, middle(B, B, B, B, B));

		// only the first `lines` paylines play: line 2 is the top row, line 4 the V
		int[][] reels = grid(new int[] {4, 4, 4, 0, 1}, new int[] {2, 1, 0, 1, 2}, new int[] {0, 3, 1, 2, 3});
		assertEquals(0, GameLayer.totalWin(reels, 1, 3));
		assertEquals(3 * 15, GameLayer.totalWin(reels, 2, 3));
		assertEquals(3 * 15, GameLayer.totalWin(reels, 3, 3));
		// With these two changes the V reads 4 at top, 4 in the middle, 4 at bottom, a second
		// three-4 run worth 45.
		reels[1][1] = 4;
		reels[2][2] = 4;
		assertEquals(3 * 15 + 3 * 15, GameLayer.totalWin(reels, 4, 3));
	}

	@Test
	public void linesAndBetStayInTheirLimitsAndTooFewCoinsRefuseTheSpin() {
		GameLayer game = open();
		// Raising lines beyond 20 or lowering the bet below 1 leaves them where they are.
		tap(game.btnLinesPlus);
		tap(game.btnBetMinus);
		assertEquals("Lines 20", game.lblLines.getString());
		assertEquals("Bet 1", game.lblBet.getString());
		for (int i = 0; i < 25; i++) {
			tap(game.btnLinesMinus);
			tap(game.btnBetPlus);
		}
		assertEquals("Lines 1", game.lblLines.getString());
		assertEquals("Bet 10", game.lblBet.getString());
		assertEquals("Total Bet 10", game.lblTotalBet.getString());

		// One coin short of the total bet: the spin is refused with nothing taken, no XP and no
		// spin counted.
		SharedPref.putValue("coins", 9);
		int spins = Global.numOfSpins;
		tap(game.btnSpin);
		assertEquals("Not enough coins!", game.lblAlert.getString());
		assertEquals(9, pref("coins"));
		assertEquals(0, pref("exp"));
		assertFalse(game.spinning);
		assertEquals(spins, Global.numOfSpins);

		// Exactly the total bet is enough and leaves 0.
		SharedPref.putValue("coins", 10);
		tap(game.btnSpin);
		assertTrue(game.spinning);
		assertEquals(0, pref("coins"));
	}
}
