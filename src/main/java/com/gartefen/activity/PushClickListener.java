/*
 * Passes the tapped push row's view to the settings activity's own onClick, where the switching is
 * done.
 */
package com.gartefen.activity;

import android.view.View;

/** The push row of the settings page: switches push on or off. */
class PushClickListener implements View.OnClickListener {
	private final MoreSettingActivity activity;

	PushClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
