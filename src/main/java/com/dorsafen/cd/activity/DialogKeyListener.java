/*
 * Consumes the back key while AddDiaryActivity's icon popup is open, closing the popup and leaving
 * other keys unhandled.
 */
package com.dorsafen.cd.activity;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {

	final AddDiaryActivity activity;

	DialogKeyListener(AddDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.iconPopup != null) {
			activity.iconPopup.dismiss();
			// With the field null, the matching key-up or a later back press returns false and
			// passes on.
			activity.iconPopup = null;
			return true;
		}
		return false;
	}
}
