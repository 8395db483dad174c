/*
 * Only holds nested listener types; the class keeps no state and has no behaviour of its own.
 */
package com.gartefen.activity.view.pulltorefresh;

/**
 * The listeners of the pull-to-refresh list: a pull at the top (header) or the bottom (footer),
 * and the last row coming into view.
 */
public class PullToRefreshBase {

	/**
	 * PullToRefreshListView calls onHeaderRefresh after a long pull at the top, and calls
	 * onFooterRefresh at the list's end when no last-item listener is set.
	 */
	public interface OnRefreshListener {
		void onHeaderRefresh();

		void onFooterRefresh();
	}

	/** A listener that does nothing on either pull unless the screen overrides it. */
	public static class SimpleOnRefreshListener implements OnRefreshListener {
		public void onHeaderRefresh() {
		}

		public void onFooterRefresh() {
		}
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
