/*
 * Steps the subject page's web view one entry forward in its history.
 */
package com.gartefen.activity;

import android.view.View;

/** The subject page's forward button. */
class SubjectForwardListener implements View.OnClickListener {
	private final SubjectActivity activity;

	SubjectForwardListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
