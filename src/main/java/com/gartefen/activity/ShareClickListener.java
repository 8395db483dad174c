/*
 * Posts the typed text with the screen's token through share2weibo and then closes the screen. If
 * the call throws, the exception's message is shown and the screen stays open with the text
 * intact.
 */
package com.gartefen.activity;

import android.view.View;
import android.widget.Toast;

import com.gartefen.share.sina.Weibo;

/** The share screen's button: reposts with the text written, through Weibo. */
class ShareClickListener implements View.OnClickListener {
	private final ShareWeiboActivity activity;

	ShareClickListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Weibo.getInstance().share2weibo(activity, activity.accessToken, null,
					activity.contentEdit.getText().toString(), null);
			activity.finish();
		} catch (Exception e) {
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
