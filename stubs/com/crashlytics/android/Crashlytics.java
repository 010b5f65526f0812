/* Stand-in for Crashlytics' Crashlytics kit (not served): a Kit that reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
