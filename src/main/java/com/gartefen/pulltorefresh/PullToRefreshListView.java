/*
 * Adapts the base pull-to-refresh list to a one-method listener. setOnRefreshListener wraps it so
 * only header refreshes are forwarded, and reset reports completion through onRefreshComplete.
 */
package com.gartefen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.gartefen.activity.view.pulltorefresh.PullToRefreshBase;

/**
 * The home and Weibo lists: the pull-to-refresh list with a single refresh callback (a pull at the
 * top); reset ends the refresh.
 */
public class PullToRefreshListView extends com.gartefen.activity.view.pulltorefresh.PullToRefreshListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setOnRefreshListener(new PullToRefreshBase.SimpleOnRefreshListener() {
			public void onHeaderRefresh() {
				// The listener is captured by the wrapper, so a null listener fails only when a
				// refresh fires.
				listener.onRefresh();
			}
		});
	}

	public void reset() {
		onRefreshComplete();
	}
}
