/*
 * Wraps one Google Mobile Ads interstitial, requesting it when constructed. The listener sets the
 * loaded flag when the ad arrives; showing clears the flag and requests a new ad, so
 * showInterstitial does nothing until a load finishes.
 */
package com.pelreza.triviaquiz2015;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private Context context;
    /**
     * Static, so each new AdManager or reload replaces the ad that every instance shows.
     */
    static InterstitialAd Interstitial;
    private boolean loaded;

    public AdManager(Context context) {
        this.context = context;
        loadInterstitial(context);
    }


    public void createAd() {


    }

    private void loadInterstitial(Context context) {
        Interstitial = new InterstitialAd(context);

        Interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

        Interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;

            }

            // A failed load leaves loaded false, so showing stays a no-op and no new request is
            // made here.
            public void onAdFailedToLoad(int errorCode) {

            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();
        Interstitial.loadAd(adRequest);
    }

    public boolean isInterstitialLoaded() {
        return loaded;
    }

    // Shows the ad once it has loaded, then starts loading the next one
    public void showInterstitial() {
        if (loaded) {
            Interstitial.show();
            // Cleared before reloading, so repeated calls do nothing until the new ad loads.
            loaded = false;
            loadInterstitial(context);
        }
    }

}
