/*
 * Finishes the About activity it was built with when its button is tapped.
 */
package com.gartefen.activity;

import android.view.View;

/** The about screen's button: back. */
class AboutActionListener implements View.OnClickListener {
	private final About activity;

	AboutActionListener(About activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
