/*
 * Checks the end-of-round screen by building GameOver with the extras a finished round passes,
 * then reading back its record badge, title drawable, sound playback, the stored best score and
 * the activities its buttons start. The helpers keep each assertion to one line. over builds the
 * screen, check compares badge and title, kept decrypts a stored best, text reads a label and
 * click taps a button and returns what it started. The single test depends on its order: the best
 * of 120 set first is what makes the later 50 fall short. Sound is switched off in the settings
 * before the random-mode part.
 */
package com.pelreza.triviaquiz2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /** GameOver as GameScreenActivity opens it: 7 questions, 4 right. */
    private static GameOver over(int score, int id, int mode) {
        // Only score, category id and mode vary between screens; 7 played and 4 right are fixed,
        // so the wrong-answer label must show 7 - 4 = 3.
        Intent i = new Intent(getApplication(), GameOver.class).putExtra("score", score)
                .putExtra("questionsPlayed", 7).putExtra("answeredCorrect", 4)
                .putExtra("Category_id", id).putExtra("Category", "History").putExtra("Mode", mode);
        return Robolectric.buildActivity(GameOver.class, i).setup().get();
    }

    /**
     * The record badge is VISIBLE only for a new best and INVISIBLE otherwise; the title is
     * matched by the drawable resource its background was created from.
     */
    private static void check(GameOver o, boolean record, int title) {
        assertEquals(record ? View.VISIBLE : View.INVISIBLE, o.findViewById(R.id.record).getVisibility());
        assertEquals(title, shadowOf(o.findViewById(R.id.about_tv).getBackground()).getCreatedFromResId());
    }

    private static String kept(String key) {
        // Reads the value stored under key from the "s2019" preferences, defaulting to an empty
        // string, and decrypts it with the AES helper so plain numbers can be compared.
        return AES.decryptString(getApplication().getSharedPreferences("s2019", 0).getString(key, ""), "SECRETKEY");
    }

    private static String text(GameOver o, int id) {
        return ((TextView) o.findViewById(id)).getText().toString();
    }

    private static Intent click(GameOver o, int button) {
        o.findViewById(button).performClick();
        // Returns null when the tap started nothing, which the Home check relies on.
        return shadowOf(o).getNextStartedActivity();
    }

    @Test
    public void aNewBestIsCelebratedAndKeptALowerScoreIsNot() {
        // GameOver plays through the round's sound pool, so a round must exist first; its timer is
        // cancelled so the countdown does not run on.
        GameRoundTest.start("History", 1).cancelTimer(); // a round makes the sound pool
        ShadowSoundPool sounds = shadowOf(GameScreenActivity.Companion.getPool());

        // 120 is the first score in category 1, mode 0, so it counts as a new best:
        // congratulations title, highscore sound, and 120 stored under key "182".
        GameOver best = over(120, 1, 0);
        check(best, true, R.drawable.title_congratulations);
        assertTrue(sounds.wasResourcePlayed(R.raw.highscore));
        assertEquals("120", kept("182"));
        assertTrue(text(best, R.id.scoreTextView).endsWith(": 120"));
        assertEquals("4", text(best, R.id.correct_answers_number));
        assertEquals("3", text(best, R.id.wrong_answers_number));
        // Reload starts the game screen again with the same category id, 1.
        Intent again = click(best, R.id.reload);
        assertEquals(GameScreenActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("Category_id", -1));

        // Forgets earlier playbacks so the following check sees only this screen's sounds.
        sounds.clearPlayed();
        // 50 is below the stored 120, so there is no badge, the game-over title shows, no sound
        // plays and the stored best stays 120.
        GameOver lower = over(50, 1, 0);
        check(lower, false, R.drawable.title_gameover);
        assertFalse(sounds.wasResourcePlayed(R.raw.highscore));
        assertEquals("120", kept("182"));
        // Home starts no activity and finishes the screen instead.
        assertNull(click(lower, R.id.home));
        assertTrue(lower.isFinishing());
        assertEquals(Score.class.getName(), click(lower, R.id.scores).getComponent().getClassName());

        // sound off: a random round's best is kept under category 0, silently, and Reload plays random again
        getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean("sound", false).commit();
        GameRoundTest.start("History", 1).cancelTimer();
        // Mode 1 with category 2 is checked against key "189", not "182", so 30 is a record even
        // though it is below 120; Reload then passes 0, not the 2 it received.
        GameOver random = over(30, 2, 1);
        check(random, true, R.drawable.title_congratulations);
        assertFalse(sounds.wasResourcePlayed(R.raw.highscore));
        assertEquals("30", kept("189"));
        assertEquals(0, click(random, R.id.reload).getIntExtra("Category_id", -1));
    }
}
