/*
 * Reuses SinaAuthListener's token handling, with a follow-up that opens the repost screen once the
 * token is stored.
 */
package com.gartefen.activity;

/** Weibo sign-in asked for by the post screen's repost: once signed in, it goes on. */
class RepostAuthListener extends SinaAuthListener {

	RepostAuthListener(final WeiboContentActivity activity) {
		super(activity, new Runnable() {
			public void run() {
				WeiboActions.openRepost(activity);
			}
		});
	}
}
