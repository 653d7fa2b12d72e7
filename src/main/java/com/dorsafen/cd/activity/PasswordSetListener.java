/*
 * Saves a new settings password from a two-field dialog. Both inputs are trimmed and then
 * compared. Matching non-empty input is stored as the output of PasswordHasher.hash under the
 * "password" key in the activity's prefs. When both fields are empty, an empty string is stored
 * instead of a hash. Any other input shows a toast and leaves the dialog open.
 */
package com.dorsafen.cd.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorsafen.cd.util.PasswordHasher;
import com.dorsafen.countdown.R;

class PasswordSetListener implements View.OnClickListener {
    final SettingActivity activity;
    private final EditText passwordInput;
    private final EditText confirmInput;
    private final Dialog dialog;

    PasswordSetListener(SettingActivity settingActivity, EditText editText, EditText confirmText, Dialog dialog) {
        this.activity = settingActivity;
        this.passwordInput = editText;
        this.confirmInput = confirmText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Because of the trim, input made only of spaces counts as empty.
        String password = this.passwordInput.getText().toString().trim();
        String confirm = this.confirmInput.getText().toString().trim();
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        // Both fields empty clears the password
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirm)) {
            editor.putString("password", "");
            // commit writes synchronously and returns a success flag, which is not checked here,
            // so the dialog closes even if the write fails.
            editor.commit();
            this.dialog.dismiss();
        } else if (password.equals(confirm)) {
            editor.putString("password", PasswordHasher.hash(password));
            editor.commit();
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), R.string.enter_different, Toast.LENGTH_SHORT).show();
        }
    }
}
