/*
 * Exercises the two score screens, Score and ScoreScreen, under Robolectric. Each test seeds
 * encrypted bests into the "s2019" preferences, builds the screen and reads the rows its list
 * shows. It then clicks the online-score button and checks what reached the static
 * Games.bestScores map and which intent started next. The sign-in test first makes the device look
 * offline, then brings it back online before the second click.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {

    /**
     * Expected both as the leaderboard-id extra of the leaderboard intent and as the key under
     * which the submitted best lands in Games.bestScores.
     */
    private static final String BOARD = "YOUR_LEADERBOARD_ID";
    /**
     * What rows() should read after saveBests(300, 150): random mode shows 300, Geography 150, and
     * the categories with no saved best are expected to read 0.
     */
    private static final String ROWS = "Random categories 300;History 0;Geography 150;Science 0;";

    @Before
    public void setUp() {
        // Games.bestScores, GoogleSignIn.signedInAccount and MainScreen.language are static, so
        // they are reset here; otherwise a score submitted or a sign-in made in one test would
        // carry into the next.
        Host.prepare();
        Games.bestScores.clear();
        GoogleSignIn.signedInAccount = null;
        // Score follows MainScreen, which sets this from "settings".
        MainScreen.language = "en";
    }

    /** The bests as GameOver stores them: random mode under "189", category id under 189 - 7 * id. */
    private static void saveBests(int random, int geography) {
        // Geography is category id 2, so its key is 189 - 14 = "175". Both values are encrypted
        // with the same AES key the app reads with, and commit() writes before returning, so the
        // activity built next sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("s2019", 0).edit()
                .putString("189", AES.encryptString(Integer.toString(random), "SECRETKEY"))
                .putString(Integer.toString(189 - 7 * 2), AES.encryptString(Integer.toString(geography), "SECRETKEY"))
                .commit();
    }

    /**
     * Reads only the row views the ListView has laid out, not its adapter, so it relies on setup()
     * having run layout. Each row becomes "category score;".
     */
    private static String rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lv);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.category_item)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.score_item_tv)).getText()).append(';');
        }
        return text.toString();
    }

    /**
     * Checks the action and the leaderboard-id extra of the intent started after the click.
     */
    private static void assertLeaderboard(Intent next) {
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", next.getAction());
        assertEquals(BOARD, next.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void scoreListsTheBestsAndItsButtonSubmitsAndOpensTheLeaderboard() {
        saveBests(300, 150);
        Score score = Robolectric.buildActivity(Score.class).setup().get();
        assertEquals(ROWS, rows(score));
        score.findViewById(R.id.onlinescore).performClick();
        // The best is stored as a Long, so it is compared with Long.valueOf rather than an int.
        assertEquals(Long.valueOf(300), Games.bestScores.get(BOARD));
        assertLeaderboard(shadowOf(score).getNextStartedActivity());
    }

    @Test
    public void scoreDoesNotSubmitABestAtTheLimit() {
        // 26368 is the case the test expects not to be submitted, while the leaderboard still
        // opens.
        saveBests(26368, 150);
        Score score = Robolectric.buildActivity(Score.class).setup().get();
        score.findViewById(R.id.onlinescore).performClick();
        assertTrue(Games.bestScores.isEmpty());
        assertLeaderboard(shadowOf(score).getNextStartedActivity());
    }

    @Test
    public void scoreScreenOpensTheSignInThenAfterTheSilentSignInSubmitsAndOpensTheLeaderboard() {
        saveBests(300, 150);
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real active network can be restored for the online half of the test.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network the screen looks offline. The first click is then expected to
        // start the sign-in intent and submit nothing.
        network.setActiveNetworkInfo(null);
        ActivityController<ScoreScreen> controller = Robolectric.buildActivity(ScoreScreen.class).setup();
        ScoreScreen screen = controller.get();
        assertEquals(ROWS, rows(screen));
        View button = screen.findViewById(R.id.onlinescore);
        button.performClick();
        assertEquals("com.google.android.gms.auth.api.signin.SIGN_IN",
                shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(Games.bestScores.isEmpty());

        network.setActiveNetworkInfo(online);
        // Pausing and resuming after going back online is what the test relies on to make the
        // screen retry its sign-in, which the GoogleSignInClient stub always lets succeed
        // silently.
        controller.pause().resume();
        // Runs work that the resume posted to the main looper, so the sign-in has completed before
        // the second click.
        shadowOf(getMainLooper()).idle();
        button.performClick();
        // The submit and leaderboard start may also be posted, so the looper is drained again
        // before asserting.
        shadowOf(getMainLooper()).idle();
        assertEquals(Long.valueOf(300), Games.bestScores.get(BOARD));
        assertLeaderboard(shadowOf(screen).getNextStartedActivity());
    }
}
