/*
 * Finishes whichever activity it was built with, so any BaseActivity can use it.
 */
package com.gartefen.activity;

import android.view.View;

/** The share screen's cancel: closes it. */
class CancelClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	CancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
