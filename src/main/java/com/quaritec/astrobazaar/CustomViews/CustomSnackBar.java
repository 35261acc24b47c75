/*
 * Shows a message as a long Snackbar anchored to the activity's content root; a null activity
 * shows nothing.
 */
package com.quaritec.astrobazaar.CustomViews;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public class CustomSnackBar {

    public static void show(Activity activity, String message) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        }
    }
}
