/*
 * Exercises Play Games and in-app billing from the screens. The leaderboard button must sign in
 * before it opens boards, and scores are stored only while connected. Purchases go through the
 * activity result: buyPack opens the store, taps the 1000-coin pack and checks the buy screen
 * started; the test then feeds it a PlayStore answer. PlayStore's owned map is static, so a test
 * that buys without consuming consumes in finally.
 */
package com.evnerex.slots.vegas.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.vending.billing.PlayStore;
import com.evnerex.slots.vegas.game.Layers.CoinsView;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.util.Purchase;
import com.google.android.gms.games.Games;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PlayServicesTest extends SlotsTestBase {

	/**
	 * Product ids the store's buy screen is expected to carry.
	 */
	private static final String PACK = "com.sakura.games.slots777.dragon.claw.coinpack1";
	private static final String REMOVE_ADS = "com.sakura.games.slots777.dragon.claw.removeads";

	/**
	 * Depth first: the node itself, then each child in order; gives the first match or null.
	 */
	private static CCNode tagged(CCNode node, int tag) {
		if (node.getTag() == tag) {
			return node;
		}
		for (CCNode child : node.getChildren()) {
			CCNode found = tagged(child, tag);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the store from the main menu's coin button and taps the 1000 coins pack: the buy screen it starts. */
	private Intent buyPack() throws Exception {
		// Reuses a store left open, so failedPurchasesAddNothing can call this again after a
		// failed buy.
		if (find(CoinsView.class) == null) {
			tap((CCNode) field(find(MainMenuLayer.class), "btnCoin"));
		}
		// The 1000-coins pack is tagged 1000.
		tap(tagged(find(CoinsView.class), 1000));
		IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10001, buy.requestCode);
		assertEquals(PACK, buy.intent.getStringExtra("ITEM_ID"));
		return buy.intent;
	}

	private static int coins() {
		return SharedPref.getIntValue("coins", 0);
	}

	@Test
	public void leaderboardButtonSignsInAndOpensTheBoards() throws Exception {
		String board = activity.getString(R.string.leaderboard_win_payout_score);
		CCNode bar = field(find(MainMenuLayer.class), "viewFBNotLoggedIn");
		CCNode button = null;
		for (CCNode child : bar.getChildren()) {
			if (child instanceof CCMenu) {
				// The second item of the last CCMenu in the logged-out bar is the leaderboard
				// button.
				button = child.getChildren().get(1);
			}
		}
		// Disconnected, the first tap has to sign in instead of opening anything.
		activity.getApiClient().disconnect();
		tap(button);
		assertTrue(activity.getGameHelper().isSignedIn());
		tap(button);
		// the latest started, on top, comes first
		assertEquals(board, shadowOf(activity).getNextStartedActivityForResult().intent
				.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		long score = Games.Leaderboards.getBestScore(board) + 1000;
		VegasSlotsActivity.mActivity.submitScoreOnLeaderBoards(score);
		assertEquals(score, Games.Leaderboards.getBestScore(board));
		activity.getApiClient().disconnect();
		// After disconnecting, the higher score is not stored and the best stays at score.
		VegasSlotsActivity.mActivity.submitScoreOnLeaderBoards(score + 1);
		assertEquals(score, Games.Leaderboards.getBestScore(board));
	}

	@Test
	public void paidCoinPackAddsCoinsAndClosesTheStore() throws Exception {
		int before = coins();
		Intent buy = buyPack();
		// With no answer from the store, 3 s pass with no coins added and the store still open.
		idle(3);
		assertEquals(before, coins());
		assertNotNull(find(CoinsView.class));

		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, PlayStore.pay(PACK));
		assertEquals(before + 1000, coins());
		assertEquals("1000 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
		// The pack is consumed, so nothing stays owned.
		assertTrue(PlayStore.getPurchases().isEmpty());
		idle(0.1);
		// The store closes after a short delay, not at once.
		assertNull(find(CoinsView.class));
		assertNotNull(find(MainMenuLayer.class));
	}

	@Test
	public void ownedRemoveAdsIsRestoredAtStart() throws Exception {
		// Owned before the new activity starts, so that activity finds it when it queries
		// purchases.
		String json = PlayStore.pay(REMOVE_ADS).getStringExtra(PlayStore.INAPP_PURCHASE_DATA);
		try {
			Activity next = Robolectric.buildActivity(VegasSlotsActivity.class).setup().get();
			assertTrue(PreferenceManager.getDefaultSharedPreferences(next).getBoolean("isAdRemoved", false));
			// Remove-ads is kept, not consumed: exactly one purchase stays owned.
			assertEquals(1, PlayStore.getPurchases().size());
		} finally {
			// Consumed here so later tests start with nothing owned.
			PlayStore.consumePurchase(new Purchase(json).getToken());
		}
	}

	@Test
	public void failedPurchasesAddNothing() throws Exception {
		int before = coins();
		// cancelled, refused by the store, paid but no longer owned (its consumption fails)
		Intent paidButNotOwned = PlayStore.pay(PACK);
		// Consumed in advance, so the app's own consumption answers item-not-owned (8).
		PlayStore.consumePurchase(new Purchase(paidButNotOwned.getStringExtra(PlayStore.INAPP_PURCHASE_DATA)).getToken());
		// Cancelled with no data, refused with response code 6, paid but no longer owned.
		Intent[] answers = {null, new Intent().putExtra(PlayStore.RESPONSE_CODE, 6), paidButNotOwned};
		int[] results = {Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_OK};
		for (int i = 0; i < answers.length; i++) {
			// Cleared each round, so the toast checked below belongs to this answer.
			ShadowToast.reset();
			shadowOf(activity).receiveResult(buyPack(), results[i], answers[i]);
			idle(0.5);
			assertEquals(before, coins());
			assertNotNull(find(CoinsView.class));
			// Only the first two answers are required to show an error toast.
			if (i < 2) {
				assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
			}
		}
	}
}
