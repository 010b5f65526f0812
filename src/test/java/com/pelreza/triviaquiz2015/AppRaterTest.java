/*
 * Checks the rate dialog that MainScreen offers. It appears only after enough launches, enough
 * days and an active network. Five stars opens the store page and fewer open a mail chooser. After
 * either outcome, launching again shows no new dialog.
 */
package com.pelreza.triviaquiz2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Seeds the rater's preferences with a stored launch count and a first-launch time msAgo
     * milliseconds before now.
     */
    static void rater(long launches, long msAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - msAgo).commit();
    }

    /**
     * Sets the given stars and presses OK, then expects the rate dialog to close and a second,
     * different dialog to appear. It confirms that one, launches again, and checks that no newer
     * dialog appeared.
     */
    static void rate(MainScreen m, int stars) {
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(stars);
        rate.findViewById(R.id.buttonOK).performClick();
        assertFalse(rate.isShowing());
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(rate, next);
        next.findViewById(R.id.buttonOK).performClick();
        new AppRater().app_launched(m);
        assertSame(next, ShadowDialog.getLatestDialog());
    }

    @After
    public void clear() {
        new MainScreenTest().clear();
    }

    @Test
    public void fiveStarsThankAndOpenTheStorePageThenNeverAgain() {
        // Four stored launches and three days plus one minute since the first launch, which is
        // just past the three-day wait, so opening MainScreen shows the dialog.
        rater(4, 3 * DAY + 60000);
        MainScreen m = MainScreenTest.main();
        rate(m, 5);
        assertEquals("market://details?id=com.pelreza.triviaquiz2015", shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsAskFeedbackByMailThenNeverAgain() {
        rater(4, 3 * DAY + 60000);
        MainScreen m = MainScreenTest.main();
        rate(m, 3);
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }

    /**
     * With no stars chosen, OK leaves the dialog up, and only cancel closes it.
     */
    @Test
    public void zeroStarsKeepTheDialogOpenAndCancelClosesIt() {
        rater(4, 3 * DAY + 60000);
        MainScreenTest.main();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.buttonOK).performClick();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.buttonCANCEL).performClick();
        assertFalse(rate.isShowing());
    }

    /**
     * Three stored launches show nothing even with the days passed. Four launches show nothing
     * while one minute short of three days. Four launches with the days passed show nothing once
     * the active network is cleared, since the dialog needs the device online.
     */
    @Test
    public void rateDialogNeedsFiveLaunchesThreeDaysAndTheNetwork() {
        rater(3, 3 * DAY + 60000);
        MainScreen m = MainScreenTest.main();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        rater(4, 3 * DAY - 60000);
        new AppRater().app_launched(m);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        rater(4, 3 * DAY + 60000);
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new AppRater().app_launched(m);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
