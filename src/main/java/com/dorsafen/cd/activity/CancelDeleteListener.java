/*
 * Dismisses the dialog it is attached to on click and does nothing else, so the countdown on the
 * show-time screen is left in place.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ShowTimeActivity activity;

    CancelDeleteListener(ShowTimeActivity showTimeActivity) {
        this.activity = showTimeActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
