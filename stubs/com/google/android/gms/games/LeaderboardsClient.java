/* Stand-in for Google Play Games' LeaderboardsClient (not served): shares Games.bestScores and Games' leaderboard intent. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LeaderboardsClient {

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        Games.recordScore(leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(Games.leaderboardIntent(leaderboardId));
    }
}
