/*
 * Opens the post's comments through WeiboActions when signed in. Otherwise it asks the post
 * activity for authorization first.
 */
package com.gartefen.activity;

import android.view.View;

/** The post screen's post card: its comments, after Weibo sign-in when there is no token. */
class ContentCardListener implements View.OnClickListener {
	private final WeiboContentActivity activity;

	ContentCardListener(WeiboContentActivity activity) {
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
