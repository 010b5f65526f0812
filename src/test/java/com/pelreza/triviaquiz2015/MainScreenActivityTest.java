/*
 * Tests MainScreenActivity: menu navigation, the store link's language, the background music
 * service following status broadcasts and the lifecycle, when and at what size the rate dialog
 * shows, and ad consent and interstitial counts. musicService clears the static
 * LocalBroadcastManager instance and MainScreen.music, creates a real BackgroundMusicService and
 * registers its binder, so the activity's bindService gets that same instance. setUp does this and
 * zeroes the interstitial counter before each test, and tearDown clears the broadcast instance
 * again. launch builds the activity and idles the main looper so posted work runs.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("settings", 0);
    private final SharedPreferences rater = app.getSharedPreferences("apprater", 0);
    /**
     * Four days in milliseconds, 345,600,000; as the first-launch date it puts the app past a
     * three-day wait.
     */
    private final long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
    private BackgroundMusicService service;

    /** Resets lasting statics; bindService then delivers this real service. */
    static BackgroundMusicService musicService() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // The static instance would otherwise outlive the test, so getInstance builds a fresh one
        // for this test's application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        MainScreen.music = null;
        BackgroundMusicService s = Robolectric.setupService(BackgroundMusicService.class);
        // Later bindService calls for this component connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundMusicService.class), s.onBind(null));
        return s;
    }

    @Before
    public void setUp() {
        service = musicService();
        // The interstitial counter is static, so it is reset for each test to count per test.
        InterstitialAd.shown = 0;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private ActivityController<MainScreenActivity> launch() {
        ActivityController<MainScreenActivity> c = Robolectric.buildActivity(MainScreenActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    private static Intent click(MainScreenActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private void status(int status) {
        // Sends the "status" action that the music service follows: 0 pauses and 1 resumes in the
        // test below.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("status").putExtra("status", status));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuOpensEachScreenAndTheLogoHidesTheBars() {
        MainScreenActivity a = launch().get();
        assertEquals(ScoreScreen.class.getName(), click(a, R.id.ma_score_button).getComponent().getClassName());
        assertEquals(SettingsScreen.class.getName(), click(a, R.id.ma_settings_button).getComponent().getClassName());
        assertEquals(About.class.getName(), click(a, R.id.ma_about_button).getComponent().getClassName());
        View logo = a.findViewById(R.id.image_logo);
        logo.performClick();
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Both the fullscreen and hide-navigation bits must be set on the logo's parent.
        assertEquals(bars, ((View) logo.getParent()).getSystemUiVisibility() & bars);
        Intent game = click(a, R.id.start);
        assertEquals(GameScreenActivity.class.getName(), game.getComponent().getClassName());
        assertNull(game.getExtras()); // no category: random mode
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreGamesOpensTheStorePageInTheLanguage() {
        // With no language set the link ends with "hl=en_US&gl=US"; with "el" it ends with
        // "hl=el".
        assertTrue(click(launch().get(), R.id.ma_moregames_button).getDataString().endsWith("hl=en_US&gl=US"));
        settings.edit().putString("language", "el").commit();
        assertTrue(click(launch().get(), R.id.ma_moregames_button).getDataString().endsWith("hl=el"));
    }

    @Test
    public void musicPlaysAndFollowsTheStatusBroadcast() {
        launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundMusicService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the test delivers it to the service with start id
        // 1.
        service.onStartCommand(started, 0, 1);
        assertTrue(service.mediaPlayer.isPlaying());
        // 400 ms of playback puts the position past zero, so the saved position can be told from a
        // restart.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        status(0);
        assertFalse(service.mediaPlayer.isPlaying());
        // The position saved on pause must be where playback resumes.
        int stoppedAt = service.playbackPosition;
        assertTrue(stoppedAt > 0);
        status(1);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(stoppedAt, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void leavingPausesComingBackResumesAndClosingPauses() {
        ActivityController<MainScreenActivity> c = launch();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        c.pause().stop();
        shadowOf(getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
        c.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(service.mediaPlayer.isPlaying());
        // About is built from the main screen's intent; destroying the finished main screen must
        // still pause the music.
        Robolectric.buildActivity(About.class, click(c.get(), R.id.ma_about_button)).setup();
        c.get().finish();
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void withMusicOffNothingStartsOrPauses() {
        // With music off, a full pause, stop, restart and resume starts no service and binds none.
        settings.edit().putBoolean("music", false).commit();
        launch().pause().stop().restart().resume();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void rateDialogShowsSizedToTheScreenAndOkOrCancelCloseIt() {
        DisplayMetrics screen = android.content.res.Resources.getSystem().getDisplayMetrics();
        for (int button : new int[] {R.id.buttonOK, R.id.buttonCANCEL}) {
            // Each pass records 5 launches and a first launch four days ago, so the launch that
            // follows counts as the sixth past three days.
            rater.edit().putLong("launch_count", 5).putLong("datefirstlaunch", fourDaysAgo).commit();
            launch();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // The dialog is sized with integer division: a screen 1080 px wide gives 864, and 1920
            // px high gives 1152.
            assertEquals(screen.widthPixels * 80 / 100, d.getWindow().getAttributes().width);
            assertEquals(screen.heightPixels * 60 / 100, d.getWindow().getAttributes().height);
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void rateDialogOnEverySixthLaunchAfterThreeDaysOnline() {
        // Six launches on the first day show no dialog.
        for (int i = 1; i <= 6; i++) launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size()); // sixth launch, but the first day
        rater.edit().putLong("datefirstlaunch", fourDaysAgo).commit();
        for (int i = 7; i <= 11; i++) launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // Twelfth launch with the first launch four days back: the dialog shows once.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // twelfth
        // A null active network means offline, so the eighteenth launch adds no dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int i = 13; i <= 18; i++) launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // eighteenth, offline
    }

    @Test
    public void consentIsAskedAndTheInterstitialShowsOnEvenLaunchCounts() {
        // Launch counts 0 to 4 show the interstitial only at the non-zero even counts, 2 and 4,
        // giving 2.
        for (int count = 0; count <= 4; count++) {
            settings.edit().putInt("launch", count).commit();
            launch();
        }
        assertEquals(2, InterstitialAd.shown); // at 2 and 4
        // The consent status 1 must appear in the app's log tag.
        assertTrue(ShadowLog.getLogsForTag("Κουίζ").stream().anyMatch(l -> l.msg.contains("consent status: 1")));
    }
}
