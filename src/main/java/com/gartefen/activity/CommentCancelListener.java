/*
 * Finishes the BaseActivity it was built with when cancel is tapped.
 */
package com.gartefen.activity;

import android.view.View;

/** The comment input's cancel: closes it. */
class CommentCancelListener implements View.OnClickListener {
	private final BaseActivity activity;

	CommentCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
