/*
 * Closes the main screen's dialog on click and leaves the activity running, unlike the exit
 * listener.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
