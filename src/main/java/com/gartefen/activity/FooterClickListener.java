/*
 * Advances the timeline's page counter and starts a WeiboLoadThread, which reads the new value.
 */
package com.gartefen.activity;

import android.view.View;

/** The timeline's "more" row: the next page, unless one is loading. */
class FooterClickListener implements View.OnClickListener {
	private final SinaWeiboActivity activity;

	FooterClickListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Skipped while loading is set, so one request cannot bump page twice.
		if (!activity.loading) {
			activity.page++;
			new WeiboLoadThread(activity).start();
		}
	}
}
