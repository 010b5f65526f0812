/*
 * A plain main method runs the single Robolectric test below through JUnitCore, printing failure
 * traces and turning the result into the process exit code.
 */
package com.pelreza.triviaquiz2015;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host: the launcher, then past the 2-second splash to the
 * screen it opens. Prints that screen's name and writes a picture of it to target/. Run by the
 * README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so Robolectric's runner still builds the Android
        // environment the test needs.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits 0 only when the test passed, so the start command can tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Host.prepare();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs every main-looper task due within 3 seconds, which is past the splash delay, so the
        // splash has started its next screen. If it started nothing, next is null and the run
        // fails on the next line.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen's class is taken from the intent's component, and the screen is built
        // with that intent so it gets its extras.
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Gives the shown screen one more second of posted work before it is drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        String name = shown.getClass().getSimpleName();
        View screen = shown.getWindow().getDecorView();
        // The size comes from the decor view as laid out by setup(); NATIVE graphics mode makes
        // draw() render real pixels into the bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + name + " (picture: target/" + name + ".png)");
    }
}
