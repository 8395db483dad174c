/*
 * Reloads the current page in the browser activity's webView.
 */
package com.gartefen.activity;

import android.view.View;

/** The browser's refresh button. */
class BrowserRefreshListener implements View.OnClickListener {
	private final BroswerActivity activity;

	BrowserRefreshListener(BroswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
