/*
 * Stand-in for Google Play Games' Games (not served). Scores submitted through the old
 * Games.Leaderboards calls or a LeaderboardsClient are kept in bestScores, the highest per
 * leaderboard id. A leaderboard intent has action "com.google.android.gms.games.VIEW_LEADERBOARD"
 * and the id as String extra "com.google.android.gms.games.LEADERBOARD_ID"; the old calls need a
 * connected GoogleApiClient.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    private static final String VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    private static final String LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    /** The best score submitted in this process, per leaderboard id. */
    public static final Map<String, Long> bestScores = new HashMap<>();

    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    static synchronized void recordScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    static Intent leaderboardIntent(String leaderboardId) {
        return new Intent(VIEW_LEADERBOARD).putExtra(LEADERBOARD_ID, leaderboardId);
    }

    /** The old leaderboard calls, made through a connected GoogleApiClient. */
    public static final class Leaderboards {

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            recordScore(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            requireConnected(client);
            return leaderboardIntent(leaderboardId);
        }

        private static void requireConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    }
}
