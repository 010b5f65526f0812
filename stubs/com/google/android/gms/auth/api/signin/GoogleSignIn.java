/*
 * Stand-in for Google Sign-In's GoogleSignIn (not served): the account of the last successful
 * sign-in is kept in signedInAccount (null until one succeeds).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    /** The player's account once a sign-in has succeeded in this process, else null. */
    public static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
