/*
 * Moves the browser activity's webView one page forward in its history.
 */
package com.gartefen.activity;

import android.view.View;

/** The browser's forward button. */
class BrowserForwardListener implements View.OnClickListener {
	private final BroswerActivity activity;

	BrowserForwardListener(BroswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
