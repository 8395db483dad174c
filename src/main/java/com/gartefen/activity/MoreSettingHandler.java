/*
 * Runs on the main looper, so messages posted from the package-stats callback's thread can safely
 * set the cache-size text. Showing a size also ends any open progress dialog.
 */
package com.gartefen.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;

/**
 * The settings page's main-thread side: a new cache size (bytes in obj) is shown, and a clearing
 * under way ends.
 */
class MoreSettingHandler extends Handler {
	static final int CACHE_SIZE = 1;

	private final MoreSettingActivity activity;

	MoreSettingHandler(MoreSettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CACHE_SIZE) {
			// obj must be a Long, which PackageSizeObserver supplies as the boxed cacheSize; any
			// other type would throw ClassCastException here.
			activity.cacheSizeText.setText(Formatter.formatFileSize(activity, (Long) msg.obj));
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}
}
