/*
 * Starts a new CommentLoadThread, which works out the next page from what is already loaded.
 */
package com.gartefen.activity;

import android.view.View;

/** The comment list's "more" row: the next page. */
class CommentFooterClickListener implements View.OnClickListener {
	private final SinaCommentListActivity activity;

	CommentFooterClickListener(SinaCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CommentLoadThread(activity).start();
	}
}
