/*
 * Drives the game screen through real rounds. launch builds it with the extras the instructions
 * screen sends, and start and await idle the main looper until the background question load either
 * times a question or finishes the activity. answer taps a button chosen from the repository's
 * Correct index and idles past the feedback. shown checks that the buttons carry the repository's
 * answers in order, and row finds a shown question in the database by encoding its text the way
 * stored rows hold it. The tests cover scoring and hearts, per-question banners in random mode,
 * the countdown and leaving mid-round.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /** The game screen as InstructionsScreen's GO starts it. */
    static ActivityController<GameScreenActivity> launch(String category, int id) {
        // Registers Picasso's content provider and a media info for every source before the screen
        // is built.
        Host.prepare();
        Intent go = new Intent(getApplication(), GameScreenActivity.class)
                .putExtra("Category", category).putExtra("Category_id", id);
        return Robolectric.buildActivity(GameScreenActivity.class, go).setup();
    }

    /** ... once its first question shows. */
    static GameScreenActivity start(String category, int id) {
        return await(launch(category, id).get());
    }

    /** Idles till loadNextQuestion's IO work reaches the main thread: a question is timed or the round is over. */
    static GameScreenActivity await(GameScreenActivity g) {
        // The question loads off the main thread, so the loop idles the looper and yields to let
        // that work post back; it gives up after ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (g.getTimer() == null && !g.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        // Fails when neither a timer nor a finished round appeared in time.
        assertTrue(g.getTimer() != null || g.isFinishing());
        return g;
    }

    static List<Button> buttons(GameScreenActivity g) {
        // The order A to D matches the indices 0 to 3 that the repository's Correct uses.
        return List.of(g.binding.buttonA, g.binding.buttonB, g.binding.buttonC, g.binding.buttonD);
    }

    /** The question shown, after checking that its four answers are on the buttons. */
    static String shown(GameScreenActivity g) {
        List<String> answers = new ArrayList<>();
        for (Button b : buttons(g)) answers.add(b.getText().toString());
        // List equality also checks the order, so each answer must sit on its own button.
        assertEquals(g.getQuestionRepository().result, answers);
        return g.binding.textQuestion.getText().toString();
    }

    /** Taps the right answer or a wrong one and plays out both animations. */
    static void answer(GameScreenActivity g, boolean right) {
        int correct = g.getQuestionRepository().Correct;
        // A wrong tap picks the next button, wrapping around: with Correct 3 it taps button 0.
        buttons(g).get(right ? correct : (correct + 1) % 4).performClick();
        // Four seconds of looper time covers both the answer and feedback animations; await then
        // waits for the next question or the end of the round.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(g);
    }

    /** A column of the question's row in table lang, found by its text encoded as getQuestion reads it. */
    static int row(GameScreenActivity g, String column, String lang, String question) {
        // The key is old_app_id without its last character; the text is AES-encrypted, then its
        // UTF-8 bytes are Base64-encoded without line breaks, matching the stored Question column.
        String key = g.getString(R.string.old_app_id);
        String stored = Base64.encodeToString(AES.encryptString(question, key.substring(0, key.length() - 1))
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        try (Cursor c = g.getQuestionRepository().rawQuery(
                "SELECT " + column + " FROM " + lang + " WHERE Question=?", new String[]{stored})) {
            // The question is the failure message, so a missing row names the question.
            assertTrue(question, c.moveToFirst());
            return c.getInt(0);
        }
    }

    /**
     * German is set in the settings, so the round uses the de table and the German category name.
     */
    @Test
    public void historyRoundInTheSetLanguageEndsAtTheThirdLostHeart() {
        getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "de").commit();
        GameScreenActivity g = start("Geschichte", 1);
        List<String> asked = new ArrayList<>(List.of(shown(g)));
        // A right answer earns 10 plus the seconds shown, read just before answering; with 8
        // seconds left the score becomes 18.
        int points = 10 + Integer.parseInt(g.binding.tvTime.getText().toString());
        answer(g, true);
        assertEquals(String.valueOf(points), g.binding.scoreTV.getText().toString());
        asked.add(shown(g));
        assertNotEquals(asked.get(0), asked.get(1));
        // Hearts are lost from heart3 down to heart1, one per wrong answer; after the third loss
        // the activity is finishing, so no further question is read.
        for (View heart : List.of(g.binding.heart3, g.binding.heart2, g.binding.heart1)) {
            assertEquals(View.VISIBLE, heart.getVisibility());
            answer(g, false);
            assertEquals(View.INVISIBLE, heart.getVisibility());
            if (!g.isFinishing()) asked.add(shown(g));
        }
        // One right and three wrong answers give 4 questions played and 1 correct; the wrong
        // answers leave the score at the points from the first answer.
        Intent over = shadowOf(g).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        assertEquals(points, over.getIntExtra("score", -1));
        assertEquals(1, over.getIntExtra("answeredCorrect", -1));
        assertEquals(4, over.getIntExtra("questionsPlayed", -1));
        assertEquals(4, asked.size());
        // Each of the four questions asked must have a Played count above zero in the de table.
        for (String q : asked) assertTrue(q, row(g, "Played", "de", q) > 0);
    }

    @Test
    public void randomRoundShowsTheCategoryOfEachQuestion() {
        // Indexed by the category id stored in the en table.
        int[] banners = {0, R.drawable.banner_history, R.drawable.banner_geography, 0, R.drawable.banner_science};
        // The random-categories label with id 0 starts random mode.
        GameScreenActivity g = start(getApplication().getString(R.string.randomcategories), 0);
        // Every answer is wrong, so the loop ends after three questions when the last heart is
        // lost.
        while (!g.isFinishing()) {
            int category = row(g, "Category", "en", shown(g));
            assertEquals(category, g.getCategoryId());
            assertEquals(banners[category], shadowOf(g.binding.imageCategory.getBackground()).getCreatedFromResId());
            answer(g, false);
        }
        // The finished random round passes Mode 1 to GameOver; 0 is the default when the extra is
        // missing.
        assertEquals(1, shadowOf(g).getNextStartedActivity().getIntExtra("Mode", 0));
    }

    @Test
    public void tenSecondsWithoutAnAnswerCostAHeart() throws InterruptedException {
        GameScreenActivity g = start("History", 1);
        int secondsLeft = Integer.parseInt(g.binding.tvTime.getText().toString());
        long begun = System.currentTimeMillis();
        // Polls for up to 20 seconds of wall time until the timeout hides the first heart.
        while (g.binding.heart3.getVisibility() == View.VISIBLE && System.currentTimeMillis() - begun < 20000) {
            Thread.sleep(50); // the countdown runs on a real java.util.Timer
            shadowOf(getMainLooper()).idle();
        }
        // With, for example, 10 seconds shown, at least 9000 ms must pass first, so the heart was
        // not lost early; more than 5 seconds must have been shown.
        assertTrue(secondsLeft > 5 && System.currentTimeMillis() - begun >= (secondsLeft - 1) * 1000L);
        assertEquals(View.INVISIBLE, g.binding.heart3.getVisibility());
        // A timed-out question counts as played but not as answered correctly.
        assertEquals(1, g.getQuestionsPlayed());
        assertEquals(0, g.getAnsweredCorrect());
        // Waits for the next question, then cancels its timer so it does not outlive the test.
        await(g).cancelTimer();
    }

    @Test
    public void leavingTheScreenEndsTheRound() throws InterruptedException {
        ActivityController<GameScreenActivity> game = launch("History", 1);
        GameScreenActivity g = await(game.get());
        game.pause().stop(); // mid-question
        String left = g.binding.tvTime.getText().toString();
        // Two and a half seconds of wall time with the looper idled; an unchanged time label shows
        // the countdown stopped when the screen stopped.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(left, g.binding.tvTime.getText().toString());

        // A fresh screen gets a wrong tap and is left while its feedback plays; after the
        // animations' four seconds the lives are still 3, so the loss is never applied.
        game = launch("History", 1);
        g = await(game.get());
        buttons(g).get((g.getQuestionRepository().Correct + 1) % 4).performClick();
        game.pause().stop(); // during the feedback
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(3, g.getLives());
    }
}
