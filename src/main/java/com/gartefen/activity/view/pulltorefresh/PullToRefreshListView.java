/*
 * Wraps a ListView and a bottom ProgressBar in a vertical LinearLayout; a second ProgressBar sits
 * in a non-selectable list header. A single refreshing flag serves both bars, so only one refresh
 * runs at a time until onRefreshComplete clears the flag. Pulls are detected in
 * dispatchTouchEvent, and reaching the end is detected in the list's scroll listener.
 */
package com.gartefen.activity.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list with a refresh row above it (row 0 of the list, the header the screens skip) and one
 * below: setRefreshing shows the top one and tells whether a refresh may start (none under way),
 * setRefreshingBottom the bottom one, onRefreshComplete hides both. Scrolling to the end tells the
 * last-item listener, or, where there is none, asks the refresh listener for more (the footer
 * refresh), unless the screen said no more data can come.
 */
public class PullToRefreshListView extends LinearLayout {

	private final ListView listView;
	private final ProgressBar headerBar;
	private final ProgressBar footerBar;
	private PullToRefreshBase.OnRefreshListener refreshListener;
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
	/**
	 * Shared by the top and bottom refresh. setRefreshing and setRefreshingBottom set it, and only
	 * onRefreshComplete clears it.
	 */
	private boolean refreshing;
	private boolean noDataAdd;
	/**
	 * Holds the finger's y at ACTION_DOWN when the list showed its first row; otherwise it is -1,
	 * and that gesture cannot start a pull.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		headerBar = new ProgressBar(context);
		headerBar.setVisibility(View.GONE);
		footerBar = new ProgressBar(context);
		footerBar.setVisibility(View.GONE);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerBar);
		// The header row is not selectable, and it is counted in the adapter positions and the
		// scroll totals.
		listView.addHeaderView(header, null, false);
		// A height of 0 with weight 1 lets the list take whatever space the footer bar leaves.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total includes the header row, so the check requires more rows than headers, and
				// a list with no data never reports its end. onScroll can fire again while the end
				// stays in view; on the footer path the refreshing flag stops a second load from
				// starting before onRefreshComplete.
				if (visible > 0 && first + visible >= total && total > listView.getHeaderViewsCount()) {
					lastItemVisible();
				}
			}
		});
	}

	private void lastItemVisible() {
		if (lastItemListener != null) {
			lastItemListener.onLastItemVisible();
		} else if (refreshListener != null && !noDataAdd && setRefreshingBottom()) {
			refreshListener.onFooterRefresh();
		}
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
		this.lastItemListener = listener;
	}

	/** A pull down of more than a fifth of the list's height while it shows its top: the header refresh. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A first visible position of 0 means the header row is on screen, so the list is at
			// its top.
			downY = listView.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0
				&& ev.getY() - downY > getHeight() / 5 && refreshListener != null && setRefreshing()) {
			// The gesture is only watched, and the event is still passed on, so the list scrolls
			// as usual. For example, on a 1000-px view, a release more than 200 px below the down
			// point starts a header refresh if no refresh is running.
			refreshListener.onHeaderRefresh();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * While any refresh, top or bottom, is running, it returns false and changes nothing, so a
	 * caller should start its load only on true.
	 */
	public boolean setRefreshing() {
		if (refreshing) {
			return false;
		}
		refreshing = true;
		headerBar.setVisibility(View.VISIBLE);
		return true;
	}

	public boolean setRefreshingBottom() {
		if (refreshing) {
			return false;
		}
		refreshing = true;
		footerBar.setVisibility(View.VISIBLE);
		return true;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Clears the shared flag and hides both bars, whichever of them was shown.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerBar.setVisibility(View.GONE);
		footerBar.setVisibility(View.GONE);
	}

	/** True when the last load brought nothing, so no more is asked for at the end of the list. */
	public void setNoDataAdd(boolean noDataAdd) {
		this.noDataAdd = noDataAdd;
	}
}
