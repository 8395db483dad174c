/*
 * Fetches a news item's comments on a background thread and, on the main thread, replaces the
 * adapter's list with them. A failed fetch, returned as null, only shows a toast and keeps the
 * current list.
 */
package com.gartefen.activity.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.CommentContentHelper;
import com.gartefen.entity.Comment;
import com.gartefen.manager.CommentManager;

import java.util.List;

/**
 * The comments of a news from the back end, from a comment id on ("0" for the newest), into the
 * list.
 */
public class CommentLoader {

	private final CommentContentHelper commentHelper;

	public CommentLoader(CommentContentHelper commentHelper) {
		this.commentHelper = commentHelper;
	}

	public void load(final String newsId, final String startId) {
		new AsyncTask<Void, Void, List<Comment>>() {
			@Override
			protected List<Comment> doInBackground(Void... params) {
				// The start id is parsed here, off the main thread; text that is not a number
				// makes Integer.valueOf throw.
				return new CommentManager().getCommentListByWeb(newsId, Integer.valueOf(startId));
			}

			@Override
			protected void onPostExecute(List<Comment> comments) {
				if (comments == null) {
					Toast.makeText(commentHelper.getActivity(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
					return;
				}
				// The adapter is attached only on the first successful load, so later loads just
				// swap its data.
				if (commentHelper.getCommentList().getAdapter() == null) {
					commentHelper.getCommentList().setAdapter(commentHelper.getAdapter());
				}
				// The fetched page replaces the list rather than being appended to it.
				commentHelper.getAdapter().setCommentList(comments);
				commentHelper.getAdapter().notifyDataSetChanged();
			}
		}.execute();
	}
}
