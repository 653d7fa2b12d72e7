/*
 * Checks the current settings password before allowing a change. The trimmed input is hashed with
 * PasswordHasher and compared to the activity's password field. On a match the set-password dialog
 * opens and this dialog closes. Otherwise a toast appears and the dialog stays up.
 */
package com.dorsafen.cd.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorsafen.cd.util.PasswordHasher;
import com.dorsafen.countdown.R;

class PasswordVerifyListener implements View.OnClickListener {
    final SettingActivity activity;
    private final EditText passwordInput;
    private final Dialog dialog;

    PasswordVerifyListener(SettingActivity settingActivity, EditText editText, Dialog dialog) {
        this.activity = settingActivity;
        this.passwordInput = editText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String inputText = this.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            // The dialog stays open so the user can retry.
            Toast.makeText(this.activity.getApplicationContext(), R.string.password_is_empty, Toast.LENGTH_SHORT).show();
        } else if (PasswordHasher.hash(inputText).equals(this.activity.password)) {
            // The next dialog is shown before this one is dismissed, so the user is never left
            // with neither dialog.
            this.activity.showSetPasswordDialog();
            this.dialog.dismiss();
        } else {
            // On a wrong password this dialog also stays open for another try.
            Toast.makeText(this.activity.getApplicationContext(), R.string.password_error2, Toast.LENGTH_SHORT).show();
        }
    }
}
