/*
 * Steps the subject page's web view one entry back in its history.
 */
package com.gartefen.activity;

import android.view.View;

/** The subject page's back button. */
class SubjectBackListener implements View.OnClickListener {
	private final SubjectActivity activity;

	SubjectBackListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}
}
