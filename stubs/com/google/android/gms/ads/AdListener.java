/* Stand-in for Google Mobile Ads' AdListener (not served): ad events for the old InterstitialAd; every method is empty. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
