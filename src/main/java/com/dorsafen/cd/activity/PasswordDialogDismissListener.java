/*
 * Dismiss handler for a settings password dialog. It closes the dialog it was given and leaves the
 * activity's preferences untouched.
 */
package com.dorsafen.cd.activity;

import android.app.Dialog;
import android.view.View;

class PasswordDialogDismissListener implements View.OnClickListener {
    final SettingActivity activity;
    private final Dialog dialog;

    PasswordDialogDismissListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
