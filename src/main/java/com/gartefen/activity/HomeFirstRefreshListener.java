/*
 * Passes a pull on the first list to the home page's refreshCurrentList. The listener holds
 * nothing but the activity.
 */
package com.gartefen.activity;

import com.gartefen.pulltorefresh.PullToRefreshListView;

/**
 * A pull on the home page's first list: the visible pane again, on the application's date.
 */
class HomeFirstRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final HomePageActivity activity;

	HomeFirstRefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshCurrentList();
	}
}
