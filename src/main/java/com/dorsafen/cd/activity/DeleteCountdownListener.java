/*
 * Deletes the countdown whose id the show-time activity holds through its countdownDao, then
 * finishes that activity so the deleted countdown is no longer on screen.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class DeleteCountdownListener implements DialogInterface.OnClickListener {
    final ShowTimeActivity activity;

    DeleteCountdownListener(ShowTimeActivity showTimeActivity) {
        this.activity = showTimeActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.countdownDao.delete(this.activity.id);
        this.activity.finish();
    }
}
