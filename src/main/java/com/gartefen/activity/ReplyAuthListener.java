/*
 * Reuses SinaAuthListener's token handling, with a follow-up that opens the reply input once the
 * token is stored.
 */
package com.gartefen.activity;

/** Weibo sign-in asked for by the post screen's reply: once signed in, it goes on. */
class ReplyAuthListener extends SinaAuthListener {

	ReplyAuthListener(final WeiboContentActivity activity) {
		super(activity, new Runnable() {
			public void run() {
				WeiboActions.openReply(activity);
			}
		});
	}
}
