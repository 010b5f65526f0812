package com.pelreza.triviaquiz2015;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that a device would do: Robolectric creates no content providers and knows no
 * media, so Picasso's provider is created and every media source is known.
 */
final class Host {
    private Host() {
    }

    static void prepare() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }
}
