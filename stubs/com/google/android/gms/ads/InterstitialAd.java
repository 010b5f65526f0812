/*
 * Stand-in for Google Mobile Ads' old InterstitialAd (not served): loading always succeeds at once and
 * calls the listener's onAdLoaded; show() of a loaded ad counts it in shown, unloads it and calls
 * onAdOpened then onAdClosed. Nothing is displayed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** How many interstitials show() has displayed in this process. */
    public static int shown;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        shown++;
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
