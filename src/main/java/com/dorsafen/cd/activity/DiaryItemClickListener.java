/*
 * Opens ReadDiarayActivity for the tapped diary row, passing the row's DayCount in a Bundle under
 * "diary", itself stored under "bundle". Those are the keys ReadDiarayActivity reads in onCreate.
 */
package com.dorsafen.cd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorsafen.cd.model.DayCount;
import com.dorsafen.countdown.R;

class DiaryItemClickListener implements AdapterView.OnItemClickListener {

	final DiaryListActivity activity;

	DiaryItemClickListener(DiaryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list adapter must hold DayCount items; any other type throws ClassCastException
		// here.
		DayCount diary = (DayCount) parent.getItemAtPosition(position);
		
		Intent intent = new Intent(activity.getApplicationContext(),
				ReadDiarayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("diary", diary);
		intent.putExtra("bundle", bundle);
		activity.startActivityForResult(intent,0);
		// The same animation is used for both the entering and the leaving screen.
		activity.overridePendingTransition(R.anim.main_to_show_time_alpha, R.anim.main_to_show_time_alpha);
	}
}
