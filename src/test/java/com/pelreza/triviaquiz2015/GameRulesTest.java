/*
 * Checks the question-selection rules by calling loadNextQuestion directly on a started game
 * screen and looking up the last loaded question in the en table. lastAsked reads a column of the
 * row whose id is last in questionsPlayedList. The tests cover how the level follows the number of
 * right answers and picks a band of question Levels, how random mode draws again past NA, and how
 * a spent band resets the history. Each game test cancels the timer at its end.
 */
package com.pelreza.triviaquiz2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** A column of the last question loaded, from the English table. */
    private static int lastAsked(GameScreenActivity g, String column) {
        // The newest id is the last entry; it is an int, so it can be put into the SQL directly.
        List<Integer> asked = g.questionsPlayedList;
        try (Cursor c = g.getQuestionRepository().rawQuery(
                "SELECT " + column + " FROM en WHERE _id=" + asked.get(asked.size() - 1), null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void levelRisesWithRightAnswersAndPicksTheBand() {
        GameScreenActivity g = GameRoundTest.start("History", 1);
        // Each pair is right answers and expected level; 9 and 10 pin the step from level 1 to
        // level 2.
        int[][] rightToLevel = {{9, 1}, {10, 2}, {21, 3}, {29, 4}, {40, 5}};
        for (int[] c : rightToLevel) {
            g.setAnsweredCorrect(c[0]);
            g.loadNextQuestion();
            assertEquals(c[1], g.getGameLevel());
            // The Level column maps to a band by (Level + 2) / 3 capped at 5: Level 7 gives 9 / 3
            // = 3, and Level 16 gives 6, capped to 5.
            assertEquals(c[1], Math.min(5, (lastAsked(g, "Level") + 2) / 3)); // bands 1-3, 4-6, 7-9, 10-12, 13-16
        }
        g.cancelTimer();
    }

    @Test
    public void randomModeDrawsAgainPastNA() {
        GameScreenActivity g = GameRoundTest.start("Random", 0);
        for (int i = 0; i < 40; i++) { // NA is one category of four: 40 draws meet it all but surely
            g.loadNextQuestion();
            assertNotEquals("NA", g.categoryName);
            // The activity's category id must match the category of the question it loaded.
            assertEquals(g.getCategoryId(), lastAsked(g, "Category"));
        }
        g.cancelTimer();
    }

    @Test
    public void aSpentBandClearsTheHistoryAndDrawsRandomLevels() {
        GameScreenActivity g = GameRoundTest.start("History", 1);
        g.loadNextQuestion(); // the second and last question of band 1
        assertFalse(g.getAllQuestionsUsed());
        // The history holds -1 and the two questions asked, hence 3 distinct entries.
        assertEquals(3, new HashSet<>(g.questionsPlayedList).size());
        // Band 1 is now spent, so this load resets the history to -1 plus the question it draws.
        g.loadNextQuestion();
        assertTrue(g.getAllQuestionsUsed());
        assertEquals(List.of(-1, g.questionsPlayedList.get(1)), g.questionsPlayedList);
        Set<Integer> levels = new HashSet<>();
        // After the reset, 60 loads must each still fit their level's band and together reach all
        // 5 levels.
        for (int i = 0; i < 60; i++) {
            g.loadNextQuestion();
            levels.add(g.getGameLevel());
            assertEquals(g.getGameLevel(), Math.min(5, (lastAsked(g, "Level") + 2) / 3));
        }
        assertEquals(5, levels.size());
        g.cancelTimer();
    }

    @Test
    public void countRowsCountsTheTable() {
        assertEquals(4, new NewDatabaseHelper(RuntimeEnvironment.getApplication()).countRows("Categories"));
    }
}
