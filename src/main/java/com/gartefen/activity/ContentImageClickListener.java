/*
 * Opens WeiboImageActivity with this picture's url as the "url" extra. Each picture gets its own
 * listener holding its url.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** A post's picture: shown full size. */
class ContentImageClickListener implements View.OnClickListener {
	private final WeiboContentActivity activity;
	private final String url;

	ContentImageClickListener(WeiboContentActivity activity, String url) {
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
