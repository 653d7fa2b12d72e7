/*
 * Cancel handler for a settings password dialog. It only dismisses the dialog it was given and
 * changes no stored password.
 */
package com.dorsafen.cd.activity;

import android.app.Dialog;
import android.view.View;

class PasswordDialogCancelListener implements View.OnClickListener {
    final SettingActivity activity;
    private final Dialog dialog;

    PasswordDialogCancelListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
