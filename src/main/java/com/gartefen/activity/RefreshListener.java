/*
 * Turns a pull on the timeline into the activity's refreshWeibo call. It holds nothing but the
 * activity.
 */
package com.gartefen.activity;

import com.gartefen.pulltorefresh.PullToRefreshListView;

/** A pull on the timeline: reloads it. */
class RefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final SinaWeiboActivity activity;

	RefreshListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshWeibo();
	}
}
