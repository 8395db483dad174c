/*
 * Finishes the image screen on any tap, returning to the screen that started it.
 */
package com.gartefen.activity;

import android.view.View;

/** A tap on the full-size picture: closes it. */
class FullImageClickListener implements View.OnClickListener {
	private final WeiboImageActivity activity;

	FullImageClickListener(WeiboImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
