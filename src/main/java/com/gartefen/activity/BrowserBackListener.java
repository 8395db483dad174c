/*
 * Moves the browser activity's webView one page back in its history.
 */
package com.gartefen.activity;

import android.view.View;

/** The browser's back button. */
class BrowserBackListener implements View.OnClickListener {
	private final BroswerActivity activity;

	BrowserBackListener(BroswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}
}
