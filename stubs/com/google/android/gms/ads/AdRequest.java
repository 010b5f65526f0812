/* Stand-in for Google Mobile Ads' AdRequest (not served): an ad request carrying nothing, made by its Builder. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
