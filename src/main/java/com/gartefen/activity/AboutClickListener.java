/*
 * Opens the About screen on top of the settings activity it was built with, leaving the settings
 * screen in the back stack.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** The about row of the settings page: the about screen. */
class AboutClickListener implements View.OnClickListener {
	private final MoreSettingActivity activity;

	AboutClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, About.class));
	}
}
