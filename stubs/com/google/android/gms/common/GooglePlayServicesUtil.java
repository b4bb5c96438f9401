package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for Google Play services' error dialog: a plain alert that tells the error.
 */
public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        String message = (errorCode == ConnectionResult.SERVICE_MISSING)
                ? "Google Play services is missing on this device."
                : "Google Play services error " + errorCode + ".";
        // OK only, requestCode unused; Google's dialog can install Play services.
        return new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
