/*
 * Tests MainScreen: its buttons and click sound, the Greek More Games screen, music across
 * screens, the update and new-game popups driven by remote config and installed packages, and
 * interstitial counting. The remote values, logged analytics events and interstitial counter are
 * static, so they are cleared before each test, and the MainScreen statics music, achievements,
 * sound and language are restored after it. main prepares the host, builds the screen and idles
 * the looper so popups posted during creation show. click returns the intent a tap started, and
 * yes taps a popup's positive button and idles so its action runs.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static SharedPreferences.Editor settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
    }

    static MainScreen main() {
        Host.prepare();
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return m;
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static void yes(AlertDialog popup) {
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void reset() {
        FirebaseRemoteConfig.remoteValues.clear();
        FirebaseAnalytics.loggedEvents.clear();
        InterstitialAd.shown = 0;
    }

    @After
    public void clear() {
        MainScreen.music = null;
        MainScreen.achievements = null;
        MainScreen.sound = true;
        MainScreen.language = "en";
    }

    @Test
    public void buttonsOpenTheirScreensWithClickSoundOnlyWhenSoundIsOn() throws Exception {
        // ids and screens pair by index: each button must open the screen at the same position.
        int[] ids = {R.id.start, R.id.ma_settings_button, R.id.ma_about_button, R.id.ma_moregames_button, R.id.ma_score_button};
        Class<?>[] screens = {Categories.class, Settings.class, About.class, MoreGames.class, Score.class};
        for (boolean sound : new boolean[] {true, false}) {
            settings().putBoolean("sound", sound).commit();
            MainScreen m = main();
            for (int i = 0; i < ids.length; i++) {
                Intent next = click(m, ids[i]);
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                // Builds each opened screen from its intent to check that it sets up.
                Activity shown = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
                if (shown instanceof About)
                    assertEquals("1.0", ((TextView) shown.findViewById(R.id.about_version)).getText().toString());
                // With sound on, the click count on the sound pool is i + 1 after the i-th button,
                // counting from 0; with sound off it stays 0.
                assertEquals(sound ? i + 1 : 0, shadowOf(MainScreen.sp).getResourcePlaybacks(R.raw.click).size());
            }
        }
    }

    @Test
    public void moreGamesShowsTwoGamesInGreekAndOpensTheirStorePage() {
        // Greek is chosen in the settings before the screen is built, so its labels load in Greek.
        settings().putString("language", "el").commit();
        MainScreen m = main();
        assertEquals("Περισσότερα παιχνίδια", ((TextView) m.findViewById(R.id.ma_moregames_button)).getText().toString());
        Intent next = click(m, R.id.ma_moregames_button);
        MoreGames more = Robolectric.buildActivity(MoreGames.class, next).setup().get();
        assertEquals("Κρεμάλα", ((TextView) more.findViewById(R.id.game1_name)).getText().toString());
        assertTrue(((TextView) more.findViewById(R.id.game1_content)).getText().toString().startsWith("Φτιάξαμε"));
        assertEquals(R.drawable.newgame_kremala,
                shadowOf(((ImageView) more.findViewById(R.id.game1_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Εύρηκα 2018", ((TextView) more.findViewById(R.id.game2_name)).getText().toString());
        assertEquals(R.drawable.newgame_eureka,
                shadowOf(((ImageView) more.findViewById(R.id.game2_icon)).getDrawable()).getCreatedFromResId());
        // Tapping the second game opens its store page with ACTION_VIEW.
        Intent store = click(more, R.id.game2);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelreza.eureka2017", store.getDataString());
    }

    @Test
    public void musicPlaysWhileAScreenIsShownAndStopsWithTheLast() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the music player is the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Host.prepare();
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class).setup();
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        Intent next = click(main.get(), R.id.ma_about_button);
        ActivityController<About> about = Robolectric.buildActivity(About.class, next).setup();
        // Stopping the main screen while About is shown keeps the music playing.
        main.pause().stop();
        assertTrue(player.isPlaying());
        // Stopping About, the last shown screen, takes the player to its END state.
        about.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void newerVersionShowsTheUpdatePopupLeadingToTheStorePage() {
        // A remote latest version of 2 is above the app's shown version 1.0, so the update popup
        // appears.
        FirebaseRemoteConfig.remoteValues.put("latest_app_version", 2);
        MainScreen m = main();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(m.getString(R.string.newversion), shadowOf(popup).getTitle().toString());
        // Yes opens this app's own store page.
        yes(popup);
        assertEquals("market://details?id=com.pelreza.triviaquiz2015", shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void threeGamesPlayedOnlineOfferGameNineAndYesOpensItsStorePage() {
        // The stored count starts at 2; a main screen and then a GameOver screen with only a
        // Category extra are built before the main screen that must offer the game.
        settings().putInt("launch", 2).commit();
        main();
        Robolectric.buildActivity(GameOver.class, new Intent().putExtra("Category", "x")).setup();
        MainScreen m = main();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(popup).getTitle().toString().contains("Hangman"));
        yes(popup);
        // Yes logs a NEW_GAME event with GAME set to HANGMAN, then opens that game's store page.
        assertEquals("NEW_GAME", FirebaseAnalytics.loggedEvents.get(0).getKey());
        assertEquals("HANGMAN", FirebaseAnalytics.loggedEvents.get(0).getValue().getString("GAME"));
        assertEquals("market://details?id=com.kremala_new", shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void newGamePopupSkipsInstalledGamesAndNeedsTheNetwork() {
        // With com.kremala_new installed, the popup skips it and offers Eureka 2018.
        settings().putInt("launch", 3).commit();
        PackageInfo nine = new PackageInfo();
        nine.packageName = "com.kremala_new";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(nine);
        MainScreen m = main();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(popup).getTitle().toString().contains("Eureka 2018"));
        yes(popup);
        assertEquals("market://details?id=com.pelreza.eureka2017", shadowOf(m).getNextStartedActivity().getDataString());

        PackageInfo ten = new PackageInfo();
        ten.packageName = "com.pelreza.eureka2017";
        // With both games installed, this launch shows no popup, so the count stays 1.
        shadowOf(m.getPackageManager()).installPackage(ten);
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Hangman is removed again, but with no network no popup shows.
        shadowOf(m.getPackageManager()).deletePackage("com.kremala_new");
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialOnStartAndScoresOnlyWhenGamesPlayedEvenAndNotZero() {
        // Counts 0, 1 and 2 each tap Start and Scores; only count 2 shows the interstitial, once
        // for each button, giving 2.
        for (int played : new int[] {0, 1, 2}) {
            settings().putInt("launch", played).commit();
            MainScreen m = main();
            click(m, R.id.start);
            click(m, R.id.ma_score_button);
        }
        assertEquals(2, InterstitialAd.shown);
    }
}
