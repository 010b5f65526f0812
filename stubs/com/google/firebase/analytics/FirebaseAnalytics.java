/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served): logEvent sends nothing; it records
 * each event, name and a copy of its parameters (null when none), in loggedEvents.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** Every event logged in this process, oldest first: key is the name, value the parameters. */
    public static final List<Map.Entry<String, Bundle>> loggedEvents = new ArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        loggedEvents.add(new AbstractMap.SimpleImmutableEntry<>(name, copy));
    }
}
