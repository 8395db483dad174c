/*
 * Starts the comment screen for the current news, passing its id under "newsid" and its comment
 * count under "news_comment_count".
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/**
 * The detail screen's comment icon: the comments of the news.
 */
class NewsCommentListener implements View.OnClickListener {

	private final NewsDetailActivity activity;

	NewsCommentListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommentContentActivity.class);
		intent.putExtra("newsid", activity.newsId);
		// String.valueOf makes the extra a string whatever type the helper's count has.
		intent.putExtra("news_comment_count", String.valueOf(activity.detailHelper.getCommentCount()));
		activity.startActivity(intent);
	}
}
