/*
 * Asks a Yes/No question over the activity passed to showDialog; the tests meet it as the exit
 * prompt shown on back.
 */
package ipl.cricket.live.indian.matches.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Yes/No question: Yes finishes the activity, No closes the dialog.
 */
public class ShowDialog {
    Activity mactivity;

    public ShowDialog(Activity activity) {
        mactivity = activity;
    }

    public void showDialog(final Activity activity, String message) {
        // Not cancelable, so back and outside taps leave it open and only one of the two buttons
        // closes it.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes closes the whole screen that owns the dialog, not just the dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
