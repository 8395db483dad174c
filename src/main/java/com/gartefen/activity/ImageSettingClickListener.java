/*
 * Passes the tapped row's view to the settings activity's own onClick, so the handling happens
 * there, not here.
 */
package com.gartefen.activity;

import android.view.View;

/** The no-image row of the settings page: switches the no-image mode. */
class ImageSettingClickListener implements View.OnClickListener {
	private final MoreSettingActivity activity;

	ImageSettingClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
