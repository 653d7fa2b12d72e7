/*
 * Applies the icon tapped in the popup grid: the position becomes iconIndex, selects the preview
 * image, and the popup closes.
 */
package com.dorsafen.cd.activity;

import android.view.View;
import android.widget.AdapterView;

class IconPickerItemClickListener implements AdapterView.OnItemClickListener {

	final AddDiaryActivity activity;

	IconPickerItemClickListener(AddDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		activity.iconIndex = position;
		// The position must lie within iconIds, so the grid and the array need the same order and
		// length.
		activity.iconView.setImageResource(activity.iconIds[position]);
		activity.iconPopup.dismiss();
	}
}
