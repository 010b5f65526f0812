/*
 * Stand-in for Google Mobile Ads' AdView (not served): an empty FrameLayout, so layouts can inflate
 * <com.google.android.gms.ads.AdView>; loadAd only marks it loaded and nothing is drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }
}
