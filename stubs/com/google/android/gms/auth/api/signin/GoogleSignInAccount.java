/* Stand-in for Google Sign-In's GoogleSignInAccount (not served): the signed-in player's account; it carries nothing. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    GoogleSignInAccount() {
    }
}
