/*
 * Opens the detail screen for a tapped timeline post through the activity's openContent.
 */
package com.gartefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartefen.model.Weibo;

/** A post of the timeline: its detail screen. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SinaWeiboActivity activity;

	ItemClickListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This goes through the list's own adapter, so header or footer rows give null or a
		// non-Weibo object, and the instanceof check skips them.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Weibo) {
			activity.openContent((Weibo) item);
		}
	}
}
