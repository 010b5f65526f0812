/*
 * Plays the app's looping music as a started service that can also be bound. onCreate builds the
 * player, and each start command starts it if it is not already playing. Bound clients get the
 * service itself through the binder so they can call pauseMusic. onDestroy releases the player and
 * sets it to null, and the other methods check for null before using it.
 */
package com.pelreza.triviaquiz2015;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays the looping music track once started. Bound clients reach it through LocalBinder to pause
 * it; playbackPosition keeps where the pause stopped.
 */
public class BackgroundMusicService extends Service {

    public MediaPlayer mediaPlayer;
    public int playbackPosition;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BackgroundMusicService getService() {
            return BackgroundMusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns null when the track cannot be prepared, which is why every
        // use is guarded.
        mediaPlayer = MediaPlayer.create(this, R.raw.music);
        if (mediaPlayer != null)
            mediaPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playbackPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
