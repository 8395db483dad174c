/*
 * Passes a pull on the second list to the home page as refreshTab(2), the same call whichever pane
 * is showing.
 */
package com.gartefen.activity;

import com.gartefen.pulltorefresh.PullToRefreshListView;

/**
 * A pull on the home page's second list: the headlines again.
 */
class HomeSecondRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final HomePageActivity activity;

	HomeSecondRefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshTab(2);
	}
}
