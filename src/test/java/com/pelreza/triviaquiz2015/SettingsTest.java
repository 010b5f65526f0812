/*
 * Drives the two settings screens, Settings and SettingsScreen, and checks their effects through
 * the shared "settings" preferences. Both screens step the language with arrows or the flag and
 * wrap at both ends, and both toggle sound and music; SettingsScreen also toggles ads. Settings
 * changes in place, while SettingsScreen finishes and restarts after each language change, which
 * step() follows. A freshly built screen must show the saved state. One test follows a Greek
 * choice through MainScreen into the Categories list.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same preferences file the screens write; read directly to check the stored "sound" flag.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    private BackgroundMusicService music;

    @Before
    public void setUp() {
        // Only the SettingsScreen test uses this service, starting its player by hand before
        // toggling music.
        music = MainScreenActivityTest.musicService();
    }

    private static int flag(Activity a) {
        // Compares languages by the drawable resource the flag was created from, as recorded by
        // Robolectric's shadow, rather than by pixels.
        return shadowOf(((ImageView) a.findViewById(R.id.languageIV)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean checked(Activity a, int id) {
        return ((ToggleButton) a.findViewById(id)).isChecked();
    }

    private static boolean playing() {
        // Reads the private "player" field of the static MainScreen.music by reflection.
        return ((MediaPlayer) ReflectionHelpers.getField(MainScreen.music, "player")).isPlaying();
    }

    /** SettingsScreen restarts itself after a language change. */
    private static SettingsScreen step(SettingsScreen s, int id) {
        s.findViewById(id).performClick();
        // The old instance must be finishing; later clicks have to go to the new instance built
        // from the intent it started.
        assertTrue(s.isFinishing());
        return Robolectric.buildActivity(SettingsScreen.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsStepsLanguageTogglesSoundAndMusic() {
        // MainScreen opens Settings through its button, then is paused and stopped as it would be
        // while covered.
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class).setup();
        main.get().findViewById(R.id.ma_settings_button).performClick();
        Settings s = Robolectric.buildActivity(Settings.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.pause().stop();
        // From the starting language, next gives Greek, and a click on the flag steps forward once
        // more to Spanish.
        click(s, R.id.buttonNextLanguage);
        assertEquals(R.drawable.greek, flag(s));
        click(s, R.id.languageIV);
        assertEquals(R.drawable.spanish, flag(s));

        click(s, R.id.toggleSound);
        assertFalse(prefs.getBoolean("sound", true));
        // Played sounds are cleared after sound is switched off, so the next check only sees what
        // the following click plays.
        shadowOf(Settings.sp).clearPlayed();
        // Steps back from Spanish to Greek, the language the fresh Settings is expected to show.
        // With sound off this click must not play the click sound.
        click(s, R.id.buttonBackLanguage);
        assertFalse(shadowOf(Settings.sp).wasResourcePlayed(R.raw.click));

        assertTrue(playing());
        // Music toggles pause and resume MainScreen's player. The third click at the end leaves
        // music off, as the fresh screen checks.
        click(s, R.id.toggleMusic);
        assertFalse(playing());
        click(s, R.id.toggleMusic);
        assertTrue(playing());
        click(s, R.id.toggleMusic);

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(checked(again, R.id.toggleSound));
        assertFalse(checked(again, R.id.toggleMusic));
        assertEquals(R.drawable.greek, flag(again));

        // MainScreen comes back to the foreground, then opens Categories. Row 1 is built straight
        // from the adapter, and its name must already be in Greek.
        main.restart().resume();
        main.get().findViewById(R.id.start).performClick();
        Categories cat = Robolectric.buildActivity(Categories.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ListView list = cat.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Ιστορία", ((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
    }

    @Test
    public void settingsWrapsAtBothEnds() {
        // Dutch is stored as the current language, so the wrap can be checked from the end of the
        // list: next from Dutch gives English, and back from English gives Dutch.
        prefs.edit().putString("language", "nl").commit();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        click(s, R.id.buttonNextLanguage);
        assertEquals(R.drawable.english, flag(s));
        click(s, R.id.buttonBackLanguage);
        assertEquals(R.drawable.dutch, flag(s));
    }

    @Test
    public void settingsScreenStepsLanguageAndTogglesSoundMusicAndAds() {
        // Each language step restarts the screen, so s is replaced after each one: default to
        // Greek, then Greek to Spanish via the flag.
        SettingsScreen s = step(Robolectric.buildActivity(SettingsScreen.class).setup().get(), R.id.buttonNextLanguage);
        assertEquals(R.drawable.greek, flag(s));
        s = step(s, R.id.languageIV);
        assertEquals(R.drawable.spanish, flag(s));

        click(s, R.id.toggleSound);
        assertFalse(prefs.getBoolean("sound", true));

        // Starts the service's player directly so the first toggle has something playing to stop.
        music.onStartCommand(null, 0, 1);
        click(s, R.id.toggleMusic);
        // The stop may be handled through the main looper, so it is drained before checking the
        // player.
        shadowOf(getMainLooper()).idle();
        assertFalse(music.mediaPlayer.isPlaying());
        click(s, R.id.toggleMusic);
        // Turning music back on is expected to start BackgroundMusicService by intent rather than
        // resume a player. The next click leaves it off.
        assertEquals(BackgroundMusicService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());
        click(s, R.id.toggleMusic);

        click(s, R.id.toggleAds);
        assertEquals(View.GONE, s.findViewById(R.id.adView).getVisibility());

        // A new SettingsScreen must restore all three toggles as off and keep the ad hidden.
        // Toggling ads again shows the ad view.
        s = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        assertFalse(checked(s, R.id.toggleSound));
        assertFalse(checked(s, R.id.toggleMusic));
        assertFalse(checked(s, R.id.toggleAds));
        assertEquals(View.GONE, s.findViewById(R.id.adView).getVisibility());
        click(s, R.id.toggleAds);
        assertEquals(View.VISIBLE, s.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void settingsScreenWrapsAtBothEnds() {
        prefs.edit().putString("language", "nl").commit();
        // Same wrap check as for Settings, but each step goes through the screen's restart.
        SettingsScreen s = step(Robolectric.buildActivity(SettingsScreen.class).setup().get(), R.id.buttonNextLanguage);
        assertEquals(R.drawable.english, flag(s));
        s = step(s, R.id.buttonBackLanguage);
        assertEquals(R.drawable.dutch, flag(s));
    }
}
