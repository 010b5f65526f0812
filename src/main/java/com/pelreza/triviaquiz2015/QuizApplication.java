/*
 * Counts the activities started across the whole app through lifecycle callbacks registered in
 * onCreate. From that count it reports the app coming to the foreground or leaving it as a local
 * broadcast.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Counts the started activities and sends the local "status" broadcast that AppStatusReceiver
 * handles: 1 when the first one starts, 0 when the last one stops.
 */
public class QuizApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so 0 becoming 1 sends 1 while 1 becoming 2 sends
        // nothing. When moving between screens, the next activity starts before the previous one
        // stops, so the count goes 1, 2, 1 and no broadcast fires.
        if (startedActivities++ == 0)
            sendStatus(1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so only the stop that leaves 0 sends status 0.
        if (--startedActivities == 0)
            sendStatus(0);
    }

    private void sendStatus(int status) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("status").putExtra("status", status));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
