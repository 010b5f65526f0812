/*
 * Plays looping background music shared across screens by counting starts and stops. Each OnStart
 * increments the counter and, on the first start, begins playback, loading the song if needed.
 * Each OnStop decrements it and, at zero, stops and releases the player. The "music" preference
 * decides whether playback happens at all.
 */
package com.pelreza.triviaquiz2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;

public class MusicManager {

    public final static String FILE = "settings";
    private boolean isSongLoaded = false;
    private boolean isMusicEnabled = true;
    /**
     * Number of OnStart calls not yet matched by OnStop; playback begins when it goes from 0 to 1
     * and ends when it goes from 1 to 0.
     */
    private int startCounter = 0;

    private Context context;
    private MediaPlayer player = null;

    public MusicManager(Context context) {

        this.context = context;

        readMusic();

        if (isMusicEnabled) {
            loadSong();
        }
    }

    /*
     * Χρησιμοποιείται για να σταματάει την μουσικη
     */
    public void disableMusic() {

        if (isMusicEnabled) {
            isMusicEnabled = false;
            if (isSongLoaded) {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                }
            }
        }

    }

    /*
     * Χρησιμοποιείται για να παίζει η μουσικη
     */
    public void enableMusic() {
        // When music was already on with a song loaded, the current player is stopped and released
        // before a fresh one is created and started.
        if (isMusicEnabled && isSongLoaded) {
            player.stop();
            player.release();
        }
        isMusicEnabled = true;
        loadSong();
        player.start();
    }

    /*
     * Χρησιμοποιείται για να ξεκινάει η μουσικη
     * (μόνο στο πρώτο ενεργό OnStart)
     */
    public void OnStart() {

        startCounter++;

        if (startCounter == 1 && isSongLoaded && isMusicEnabled)
            player.start();
        else if (startCounter == 1 && !isSongLoaded && isMusicEnabled) {
            loadSong();
            player.start();
        }

    }

    /*
     * Χρησιμοποιείται για να σταματάει την μουσικη
     * (όταν ο μετρητής φτάσει στο μηδέν)
     */
    public void OnStop() {

        startCounter--;

        if (startCounter == 0 && isMusicEnabled) {
            // Clearing isSongLoaded makes the next first OnStart create a new player rather than
            // start the released one.
            isSongLoaded = false;
            player.stop();
            player.release();
        }
    }

    /*
     * Χρησιμοποιείται για φορτώσει το ηχητικό αρχείο
     */
    private void loadSong() {
        // The song is loaded only if a raw resource named "music" exists; otherwise player is left
        // as it was and isSongLoaded is not set.
        if (checkOggFile("music")) {
            player = MediaPlayer.create(context, R.raw.music);
            player.setLooping(true);
            isSongLoaded = true;
        }
    }

    private boolean checkOggFile(String filename) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no resource with that name and type exists.
        return (res.getIdentifier(filename, "raw",
                context.getPackageName()) != 0);
    }

    private void readMusic() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE,
                Context.MODE_PRIVATE);
        isMusicEnabled = sharedPreferences.getBoolean("music", true);

    }
}
