// Stand-in for the Google Play games services: leaderboards keep the best score per id, achievements keep unlocked ids; screens are plain Intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private Games() {
	}

	public static final class Leaderboards {
		private static final Map<String, Long> best = new HashMap<String, Long>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, id);
		}

		public static synchronized void submitScore(GoogleApiClient client, String id, long score) {
			Long old = best.get(id);
			// The client is ignored and the score stays in memory; the real call sends it to the
			// service.
			if (old == null || score > old) best.put(id, score);
		}

		// -1 when nothing was submitted to this board.
		public static synchronized long getBestScore(String id) {
			Long s = best.get(id);
			return s == null ? -1 : s;
		}
	}

	public static final class Achievements {
		public static final Set<String> unlocked = new HashSet<String>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static synchronized void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}
	}
}
