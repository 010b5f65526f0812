/*
 * Stand-in for Google Sign-In's GoogleSignInClient (not served): there is always a player, so a
 * silent sign-in succeeds and becomes the last signed-in account. getSignInIntent() gives an intent
 * with action "com.google.android.gms.auth.api.signin.SIGN_IN" that nothing here answers.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    private static final String SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        synchronized (GoogleSignIn.class) {
            if (GoogleSignIn.signedInAccount == null) {
                GoogleSignIn.signedInAccount = new GoogleSignInAccount();
            }
            return Tasks.forResult(GoogleSignIn.signedInAccount);
        }
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN);
    }
}
