/*
 * Reads the comment input and checks it and the network. It then submits on a worker thread and
 * reports back on the UI thread through a Handler. The news id comes from the activity's "newsid"
 * intent extra.
 */
package com.gartefen.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.manager.CommentManager;
import com.gartefen.utils.CommonUtils;

/**
 * The comments screen's submit: the text of the input as a comment on the news; empty text is
 * refused.
 */
class CommentContentSubmitListener implements View.OnClickListener {

	private final CommentContentActivity activity;

	CommentContentSubmitListener(CommentContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final EditText input = (EditText) activity.findViewById(R.id.comment_content_input);
		final String text = input.getText().toString();
		final String newsId = activity.getIntent().getStringExtra("newsid");
		// Blank text is refused before the network check, so no network prompt appears for an
		// empty comment.
		if (CommonUtils.isStrBlank(text)) {
			Toast.makeText(activity, R.string.comment_tooshort, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CommonUtils.checkNetworkAndShow(activity)) {
			return;
		}
		// Created here on the main thread, so what it posts runs there.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				final boolean sent = new CommentManager().submitComment(newsId, text);
				handler.post(new Runnable() {
					public void run() {
						// Only a sent comment clears the input and hides its layout. On failure
						// the text stays for a retry.
						if (sent) {
							input.setText("");
							activity.findViewById(R.id.comment_content_input_layout).setVisibility(View.GONE);
						}
						Toast.makeText(activity, sent ? R.string.comment_success : R.string.comment_fail,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
