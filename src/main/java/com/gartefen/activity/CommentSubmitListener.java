/*
 * One submit listener serves two comment screens. Each constructor takes the input and target id
 * from its activity and sets weibo, which picks where the comment goes. onClick sends on a worker
 * thread and reports back on the UI thread.
 */
package com.gartefen.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.manager.CommentManager;
import com.gartefen.share.sina.Weibo;
import com.gartefen.share.sina.WeiboParameters;
import com.gartefen.utils.CommonUtils;

/**
 * The comment input's submit: on a news (CommentActivity) the text goes to the paper's back end,
 * on a Weibo post (SinaWeiboCommentActivity) to Weibo with the user's token. Empty text is refused.
 */
class CommentSubmitListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final EditText input;
	private final String targetId;
	private final boolean weibo;

	CommentSubmitListener(CommentActivity activity) {
		this.activity = activity;
		this.input = activity.contentInput;
		this.targetId = activity.newsId;
		this.weibo = false;
	}

	CommentSubmitListener(SinaWeiboCommentActivity activity) {
		this.activity = activity;
		this.input = activity.contentEdit;
		this.targetId = activity.sourceId;
		this.weibo = true;
	}

	@Override
	public void onClick(View v) {
		final String text = input.getText().toString();
		// Blank text is refused before any thread starts.
		if (CommonUtils.isStrBlank(text)) {
			Toast.makeText(activity, R.string.comment_tooshort, Toast.LENGTH_SHORT).show();
			return;
		}
		// Created on the main thread in onClick, so the Runnable posted below runs there.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				boolean sent;
				if (weibo) {
					WeiboParameters params = new WeiboParameters();
					params.add("id", targetId);
					params.add("comment", text);
					try {
						// The response is never read. Any call that returns counts as sent, and
						// any exception counts as failed.
						Weibo.getInstance().request(activity, "comments/create", params,
								"POST", Weibo.getInstance().getAccessToken());
						sent = true;
					} catch (Exception e) {
						sent = false;
					}
				} else {
					sent = new CommentManager().submitComment(targetId, text);
				}
				// A final copy, so the Runnable can capture the outcome.
				final boolean result = sent;
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(activity, result ? R.string.comment_success : R.string.comment_fail,
								Toast.LENGTH_SHORT).show();
						if (result) {
							// Only success closes the screen. On failure the text stays for a
							// retry.
							activity.finish();
						}
					}
				});
			}
		}.start();
	}
}
