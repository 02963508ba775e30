/*
 * Shows a rate-us dialog over the given activity. Rate opens this app's store page through a
 * market: link and calls setRateSubmit(false) on SharedPreference. Both buttons then call leave(),
 * which passes control back to the caller only when which is 3.
 */
package com.dratevex.newyear.RatingDailog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratevex.newyear.Save1;
import com.dratevex.newyear.SharedPreference;

/**
 * Asks for a rating before the caller is left. which tells the caller: 3 is Save1.
 */
public class RatingDialog {
    private Activity activity;
    /**
     * This value is supplied by the caller and is only compared with 3.
     */
    private int which;

    public RatingDialog(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate us");
        builder.setMessage("If you like the app, please rate it.");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The package name of the running app makes the link point at this app's own store
                // entry.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                new SharedPreference(activity).setRateSubmit(false);
                leave();
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                leave();
            }
        });
        builder.create().show();
    }

    private void leave() {
        // When which is 3, the activity must be a Save1, or the cast throws ClassCastException.
        // With any other value, the dialog just closes.
        if (which == 3) {
            ((Save1) activity).leave();
        }
    }
}
