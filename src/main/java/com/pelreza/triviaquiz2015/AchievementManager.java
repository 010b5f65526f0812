/*
 * Counts finished games and keeps the count in the private "settings" preferences file under the
 * key "launch". The constructor loads the stored value, or 0 when none exists. Each increase
 * writes the new count back at once with apply, so the field and the file stay in step.
 */
package com.pelreza.triviaquiz2015;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @class AchievementManager
 * @description Keeps track of the number of games played.
 */

class AchievementManager {

	// Attributes ....
    private static final String FILE = "settings";
    private int gamesPlayed;
    private Context context;

    AchievementManager(Context context) {
        this.context = context;
        readGamesPlayed();
    }

    int getGamesPlayed() {
        return gamesPlayed;
    }

    void increaseGamesPlayed() {
        gamesPlayed++;
        savePlayed(gamesPlayed);
    }

    private void savePlayed(int played) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        editor.putInt("launch", played);
        editor.apply();
    }

    private void readGamesPlayed() {
        gamesPlayed = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("launch", 0);
    }
}
