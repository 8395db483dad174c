/*
 * Loads one timeline page off the main thread and posts it to the handler as LOADED, setting arg1
 * to 1 only when the page is 15.
 */
package com.gartefen.activity;

import java.util.List;

/** Loads the timeline's page activity.page off the main thread and hands it to the handler. */
class WeiboLoadThread extends Thread {
	private final SinaWeiboActivity activity;

	WeiboLoadThread(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loading = true;
		// Read once, so the page loaded and the page tested are the same even if a footer tap
		// bumps the counter meanwhile.
		int page = activity.page;
		List list = SinaWeiboActivity.loadWeiboList(page);
		activity.handler.sendMessage(activity.handler.obtainMessage(WeiboHandler.LOADED, page == 15 ? 1 : 0, 0, list));
	}
}
