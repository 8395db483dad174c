/*
 * Deletes the phone cache directory on this thread. It then sends CACHE_SIZE with 0L to the
 * settings handler so that the handler can show the emptied size.
 */
package com.gartefen.activity;

import com.gartefen.utils.FileUtil;

import java.io.File;

/** Clears the app's cache folder off the main thread, then tells the settings page's handler. */
class ClearCacheThread extends Thread {
	private final MoreSettingActivity activity;

	ClearCacheThread(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileUtil.delFile(new File(FileUtil.getPhoneCacheDirPath(activity)));
		activity.handler.sendMessage(activity.handler.obtainMessage(MoreSettingHandler.CACHE_SIZE, 0L));
	}
}
