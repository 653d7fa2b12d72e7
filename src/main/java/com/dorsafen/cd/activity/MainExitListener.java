/*
 * On click, dismisses the main screen's dialog and then finishes the main activity, so confirming
 * closes that screen.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class MainExitListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
