/*
 * Finishes the image screen on any tap, so the whole picture acts as a dismiss.
 */
package com.gartefen.activity;

import android.view.View;

/** A tap on the full-size picture: closes it. */
class ImageClickListener implements View.OnClickListener {
	private final ImageActivity activity;

	ImageClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
