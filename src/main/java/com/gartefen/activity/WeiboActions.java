/*
 * Static helpers that build the post screen's intents for the reply, repost and comment screens
 * from the current post's id, plus the test for whether a token is held.
 */
package com.gartefen.activity;

import android.content.Intent;

/**
 * What the post screen opens for a signed-in user: the reply input, the repost screen, the
 * comments.
 */
final class WeiboActions {

	/**
	 * Private, so no instance is ever made.
	 */
	private WeiboActions() {
	}

	static void openReply(WeiboContentActivity activity) {
		Intent intent = new Intent(activity, SinaWeiboCommentActivity.class);
		intent.putExtra("id", activity.weibo.getId());
		activity.startActivity(intent);
	}

	static void openRepost(WeiboContentActivity activity) {
		Intent intent = new Intent(activity, ShareWeiboActivity.class);
		intent.putExtra("weiboId", activity.weibo.getId());
		// Only the repost screen also gets the token, and it takes the post id under "weiboId",
		// where the other two use "id".
		intent.putExtra("access_token", activity.accessToken);
		activity.startActivity(intent);
	}

	static void openComments(WeiboContentActivity activity) {
		Intent intent = new Intent(activity, SinaCommentListActivity.class);
		intent.putExtra("id", activity.weibo.getId());
		activity.startActivity(intent);
	}

	static boolean signedIn(WeiboContentActivity activity) {
		return activity.accessToken != null && activity.accessToken.length() > 0;
	}
}
