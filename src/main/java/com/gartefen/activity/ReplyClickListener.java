/*
 * Opens the reply input at once when the post screen already holds a non-empty token; otherwise it
 * leaves requesting sign-in to the activity.
 */
package com.gartefen.activity;

import android.view.View;

/** The post screen's reply button: the reply input, after Weibo sign-in when there is no token. */
class ReplyClickListener implements View.OnClickListener {
	private final WeiboContentActivity activity;

	ReplyClickListener(WeiboContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (WeiboActions.signedIn(activity)) {
			WeiboActions.openReply(activity);
		} else {
			activity.requestReplyAuthorization();
		}
	}
}
