/*
 * Shows a yes/no question, using Save1 itself as the dialog's context. Yes hands the choice back
 * to Save1.setDelete(). No only cancels the dialog.
 */
package com.dratevex.newyear;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before the shown image of Save1 is deleted.
 */
public class DeleteDailog {
    private Save1 save1;

    public DeleteDailog(Save1 save1) {
        this.save1 = save1;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(save1);
        builder.setMessage("Do you want to delete this image?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This class only asks the question; the deletion itself is left to Save1.
                save1.setDelete();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
