/*
 * Copies whatever text the post screen's content view shows to the system clipboard on a long
 * press, then confirms with a short toast.
 */
package com.gartefen.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** A long press on a post's text: copies it. */
class ContentLongClickListener implements View.OnLongClickListener {
	private final WeiboContentActivity activity;

	ContentLongClickListener(WeiboContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("weibo", activity.contentView.getText()));
		Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no click or context menu follows from the
		// same touch.
		return true;
	}
}
