/* Stand-in for Google's User Messaging Platform entry point (not served): one ConsentInformation per process. */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }
}
