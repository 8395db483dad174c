/*
 * Starts Weibo authorization on the timeline activity it was built with when the header button is
 * tapped.
 */
package com.gartefen.activity;

import android.view.View;

/** The timeline header's button: Weibo sign-in. */
class ActionClickListener implements View.OnClickListener {
	private final SinaWeiboActivity activity;

	ActionClickListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestAuthorization();
	}
}
