/*
 * Empties the comment list when one exists, shows the progress dialog and starts a
 * CommentLoadThread to fill the list again.
 */
package com.gartefen.activity;

import android.view.View;

/** The comment list's refresh row: the comments loaded again from the first page. */
class HeaderClickListener implements View.OnClickListener {
	private final SinaCommentListActivity activity;

	HeaderClickListener(SinaCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// comments is null before the first load, so the clear is skipped then.
		if (activity.comments != null) {
			activity.comments.clear();
		}
		activity.progressDialog.show();
		new CommentLoadThread(activity).start();
	}
}
