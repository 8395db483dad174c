/*
 * Fetches the first page of comments on a plain thread and posts the count to the detail helper's
 * handler, which stores it on the helper and shows it in the count view.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.NewsDetailHelper;
import com.gartefen.entity.Comment;
import com.gartefen.manager.CommentManager;

import java.util.List;

/**
 * The comment count of the detail screen's news, from the back end's first page of comments.
 */
public class NewsCommentLoader {

	private final NewsDetailHelper detailHelper;

	public NewsCommentLoader(NewsDetailHelper detailHelper) {
		this.detailHelper = detailHelper;
	}

	public void load() {
		new Thread() {
			public void run() {
				final List<Comment> comments = new CommentManager().getCommentListByWeb(detailHelper.getNewsId(), 0);
				// The view is changed inside the posted Runnable, on the handler's thread rather
				// than on the worker thread.
				detailHelper.getHandler().post(new Runnable() {
					public void run() {
						// A failed fetch counts as 0, and the count covers only the size of that
						// first page.
						int count = comments == null ? 0 : comments.size();
						detailHelper.setCommentCount(count);
						detailHelper.getCommentCountView().setText(String.valueOf(count));
					}
				});
			}
		}.start();
	}
}
