/*
 * Opens MainActivityGroup, then finishes the browser so that pressing back in the frame does not
 * return to it.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** The browser's home button: back to the app's frame. */
class BrowserHomeListener implements View.OnClickListener {
	private final BroswerActivity activity;

	BrowserHomeListener(BroswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivityGroup.class));
		activity.finish();
	}
}
