/*
 * Opens the repost screen at once when the post screen holds a non-empty token; otherwise it
 * leaves requesting sign-in to the activity.
 */
package com.gartefen.activity;

import android.view.View;

/** The post screen's repost button: the repost screen, after Weibo sign-in when there is no token. */
class RepostClickListener implements View.OnClickListener {
	private final WeiboContentActivity activity;

	RepostClickListener(WeiboContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (WeiboActions.signedIn(activity)) {
			WeiboActions.openRepost(activity);
		} else {
			activity.requestRepostAuthorization();
		}
	}
}
