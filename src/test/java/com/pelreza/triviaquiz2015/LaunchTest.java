/*
 * Starts the splash screen, advances the main looper three seconds so its delayed hand-off runs,
 * and checks that it starts MainScreen, which is then built to check that it sets up. Host.prepare
 * first registers Picasso's provider and media info.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensMainScreenAfterTheSplash() {
        Host.prepare();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(MainScreen.class).setup();
    }
}
