/*
 * Copies the date chosen in the picker dialog into AddExpectDayActivity's year, month and day
 * fields, shows it as text in dateView, and closes the dialog.
 */
package com.dorsafen.cd.activity;

import android.content.DialogInterface;

class DatePickConfirmListener implements DialogInterface.OnClickListener {

	final AddExpectDayActivity activity;

	DatePickConfirmListener(AddExpectDayActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Clearing focus commits a value still being typed into the picker before it is read.
		activity.datePicker.clearFocus();
		activity.year = activity.datePicker.getYear();
		activity.month = activity.datePicker.getMonth();
		activity.day = activity.datePicker.getDayOfMonth();
		// The month field stays zero-based and is shifted only for display, so 0 shows as 1月.
		activity.dateView.setText(activity.year + "年" + (activity.month + 1) + "月" + activity.day
				+ "日");
		dialog.dismiss();
	}
}
