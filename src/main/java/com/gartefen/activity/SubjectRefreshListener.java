/*
 * Reloads the page currently shown in the subject page's web view.
 */
package com.gartefen.activity;

import android.view.View;

/** The subject page's refresh button. */
class SubjectRefreshListener implements View.OnClickListener {
	private final SubjectActivity activity;

	SubjectRefreshListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
