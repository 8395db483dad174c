/*
 * Opens the post's comments when WeiboActions reports a sign-in. Otherwise it starts comment
 * authorization on the post activity.
 */
package com.gartefen.activity;

import android.view.View;

/** The post screen's post: its comments, after Weibo sign-in when there is no token. */
class ContentListener implements View.OnClickListener {
	private final WeiboContentActivity activity;

	ContentListener(WeiboContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (WeiboActions.signedIn(activity)) {
			WeiboActions.openComments(activity);
		} else {
			activity.requestCommentAuthorization();
		}
	}
}
