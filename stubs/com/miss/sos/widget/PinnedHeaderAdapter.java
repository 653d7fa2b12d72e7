package com.miss.sos.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Small working replacement for a pinned-header list widget that no registry serves. Each row
 * shows its section title only when it is the first row of its section, and a header view laid
 * over the top of the list shows the section of the first visible row, fading out as the next
 * section's first row pushes it away.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter implements SectionIndexer,
		AbsListView.OnScrollListener {
	private View pinnedHeader;

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	public abstract void setHeaderAlpha(View header, int position, int alpha);

	protected abstract void setHeaderVisible(View view, int position, boolean visible);

	protected abstract void onPositionChanged(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(position, convertView, parent);
		boolean first = getPositionForSection(getSectionForPosition(position)) == position;
		setHeaderVisible(view, position, first);
		return view;
	}

	/**
	 * The view laid over the top of the list; the list must also have this adapter as its scroll
	 * listener.
	 */
	public void setPinnedHeader(View header) {
		pinnedHeader = header;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		if (pinnedHeader == null) {
			return;
		}
		if (getCount() == 0) {
			pinnedHeader.setVisibility(View.GONE);
			return;
		}
		pinnedHeader.setVisibility(View.VISIBLE);
		onPositionChanged(firstVisible);
		int alpha = 255;
		View firstRow = view.getChildAt(0);
		int nextSectionStart = getPositionForSection(getSectionForPosition(firstVisible) + 1);
		// The first row is the last of its section: fade as it scrolls off the top.
		if (firstRow != null && firstRow.getHeight() > 0 && nextSectionStart == firstVisible + 1) {
			alpha = Math.max(0, Math.min(255, 255 * firstRow.getBottom() / firstRow.getHeight()));
		}
		setHeaderAlpha(pinnedHeader, firstVisible, alpha);
	}
}
