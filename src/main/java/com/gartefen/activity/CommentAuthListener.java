/*
 * Passes SinaAuthListener a Runnable that opens the post's comments through WeiboActions.
 */
package com.gartefen.activity;

/** Weibo sign-in asked for by the post screen's comment: once signed in, it goes on. */
class CommentAuthListener extends SinaAuthListener {

	CommentAuthListener(final WeiboContentActivity activity) {
		super(activity, new Runnable() {
			public void run() {
				WeiboActions.openComments(activity);
			}
		});
	}
}
