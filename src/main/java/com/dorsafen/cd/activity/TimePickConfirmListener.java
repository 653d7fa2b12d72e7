/*
 * Copies the hour and minute chosen in the time picker into AddExpectDayActivity's fields, shows
 * them in timeView, and closes the dialog.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class TimePickConfirmListener implements DialogInterface.OnClickListener {

	final AddExpectDayActivity activity;

	TimePickConfirmListener(AddExpectDayActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Clearing focus commits a value still being typed before it is read.
		activity.timePicker.clearFocus();
		activity.hour = activity.timePicker.getCurrentHour();
		activity.minute = activity.timePicker.getCurrentMinute();
		// The values are not zero-padded, so 9 and 5 show as 9时5分; getCurrentHour returns 0 to 23.
		activity.timeView.setText(activity.hour + "时" + activity.minute + "分");
		dialog.dismiss();
	}
}
