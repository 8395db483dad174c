/*
 * Fetches one page of comments on this thread. It then merges the page into the activity's list on
 * the UI thread and refreshes the adapter.
 */
package com.gartefen.activity;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** Loads the next page of comments off the main thread, then shows them. */
class CommentLoadThread extends Thread {
	private final SinaCommentListActivity activity;

	CommentLoadThread(SinaCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Picks the page after the last full one. With a pageSize of 20, both 45 and 40 loaded
		// comments give page 3.
		final int page = activity.comments == null ? 1 : activity.comments.size() / activity.pageSize + 1;
		final List<String> loaded = activity.commentLoader.load(page);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The first run creates the list and attaches the adapter.
				if (activity.comments == null) {
					activity.comments = new ArrayList<String>();
					activity.commentListView.setAdapter(activity.commentAdapter);
				}
				int start = (page - 1) * activity.pageSize;
				// The tail from start onward is replaced only when something came back. With 45
				// comments on page 3, entries 40 to 44 are dropped before the new page is added.
				// An empty result keeps what is already shown.
				if (!loaded.isEmpty() && activity.comments.size() > start) {
					activity.comments.subList(start, activity.comments.size()).clear();
				}
				activity.comments.addAll(loaded);
				activity.commentAdapter.notifyDataSetChanged();
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				if (activity.comments.isEmpty()) {
					Toast.makeText(activity, R.string.weibo_unavailable, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
