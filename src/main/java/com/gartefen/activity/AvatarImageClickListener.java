/*
 * Opens WeiboImageActivity with the avatar's url as the "url" extra. The url is fixed when the
 * listener is built for a post.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** The author's avatar: shown full size. */
class AvatarImageClickListener implements View.OnClickListener {
	private final WeiboContentActivity activity;
	private final String url;

	AvatarImageClickListener(WeiboContentActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WeiboImageActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
