/*
 * Stand-in for BaseGameUtils, the Play Games samples' helper (not served): shows sign-in problems in
 * a platform AlertDialog.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /** Shows the given message after an activity result that was not a success. */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               int errorDescriptionResId) {
        showAlert(activity, activity.getString(errorDescriptionResId));
    }

    /**
     * Starts the result's resolution when it has one and returns true; with nothing to resolve, or
     * when starting fails, shows the fallback message and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   int fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // Falls through to the fallback message.
            }
        }
        String message;
        try {
            message = activity.getString(fallbackErrorMessage);
        } catch (Resources.NotFoundException e) {
            message = result.toString();
        }
        showAlert(activity, message);
        return false;
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
