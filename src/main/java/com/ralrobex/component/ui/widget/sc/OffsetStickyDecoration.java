/*
 * An item decoration that, on every draw, finds the nearest sticky-type item at or before the
 * first visible position and reports how far the pinned header should be pushed up by the next
 * sticky item. onDraw first syncs the adapter, clearing the tracked header and registering a data
 * observer when it changes. It then recomputes positions and tells the StickyHeadLayout which
 * position to bind and the callback which offset to apply. stickyOffset moves both the probe point
 * and the first-visible test down by that many pixels.
 */
package com.ralrobex.component.ui.widget.sc;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OffsetStickyDecoration extends RecyclerView.ItemDecoration {

	private StickyHeadLayout stickyHeadLayout;
	private RecyclerView.Adapter adapter;
	private int stickyHeadPosition;
	private int firstVisiblePosition;
	private int[] staggeredFirstPositions;

	private boolean stickyEnabled;

	private int stickyViewType;

	private OffsetStickyCallback offsetCallback;
	private int stickyOffset;

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// Does work only when the RecyclerView's adapter differs from the cached one; with no
		// adapter, nothing is drawn or reported.
		registerAdapterObserver(parent);
		if (adapter == null) {
			return;
		}
		// Refreshes firstVisiblePosition and stickyHeadPosition. The next check pins the header
		// only when a sticky item was found (not -1) and the first visible item is at or past it.
		updateStickyPosition(parent);
		//判断当前粘性头是否可见
		if (stickyEnabled && firstVisiblePosition >= stickyHeadPosition && stickyHeadPosition != -1) {
			// Probes at the horizontal centre, just below the pinned header's bottom edge (header
			// height plus stickyOffset); the extra 0.01 keeps the boundary pixel inside the next
			// item.
			View view = parent.findChildViewUnder(c.getWidth() / 2, stickyHeadLayout.getChildHeight() + 0.01f + stickyOffset);

			stickyHeadLayout.updateStickyHead(stickyHeadPosition);
			int top = 0;
			// The result is zero or negative. With header height 100, offset 0 and the next sticky
			// item's top at 60, top is -40, so the header is pushed up 40 pixels; once that item's
			// top reaches 0, top stays 0.
			if (isStickyView(parent, view) && view.getTop() > 0) {
				top = view.getTop() - stickyHeadLayout.getChildHeight() - stickyOffset;
			}
			if (offsetCallback != null) {
				offsetCallback.onStickyOffsetChanged(top);
			}
			//更新粘性头布局的top
		} else {
			if (offsetCallback != null) {
				offsetCallback.onStickyReset();
			}
		}

	}

	private void updateStickyPosition(RecyclerView parent) {
		//获取可见的第一个itemView
		firstVisiblePosition = findFirstVisiblePosition(parent.getLayoutManager());
		// A negative result means there is no sticky item at or before the first visible one, and
		// the previously found header position is kept.
		int position = findStickyPositionBefore(firstVisiblePosition);
		if (position >= 0 && stickyHeadPosition != position) {
			stickyHeadPosition = position;
		}
		log("mFirstVisiblePosition = " + firstVisiblePosition + " | mStickyHeadPosition = " + stickyHeadPosition);
	}

	/**
	 * 查找position之前是否包含的header
	 */
	private int findStickyPositionBefore(int position) {
		// Walks back one item at a time, so the cost grows with the gap to the previous sticky
		// item; a start of -1 (empty list) returns -1 at once.
		int tempPosition = position;
		while (tempPosition >= 0) {
			int itemType = adapter.getItemViewType(tempPosition);
			if (isStickyViewType(itemType)) {
				return tempPosition;
			}
			tempPosition--;
		}
		return -1;
	}

	private boolean isStickyViewType(int viewType) {
		return stickyViewType == viewType;
	}

	/**
	 * 获得RecycleView中第一个可见的ItemView位置
	 */
	private int findFirstVisiblePosition(RecyclerView.LayoutManager manager) {
		// Layout managers of any other type leave the result at 0.
		int firstVisibleItemPosition = 0;
		if (manager instanceof GridLayoutManager) {
			firstVisibleItemPosition = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
		} else if (manager instanceof LinearLayoutManager) {
			firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
		} else if (manager instanceof StaggeredGridLayoutManager) {
			// Staggered grids give one first position per span, and the smallest is used; spans
			// starting at 4 and 2 give 2.
			int lastVisiblePositions[] = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
			staggeredGridLayoutManager.findFirstVisibleItemPositions(lastVisiblePositions);
			staggeredFirstPositions = lastVisiblePositions;
			int minPosition = Integer.MAX_VALUE;
			for (int value : staggeredFirstPositions) {
				minPosition = Math.min(value, minPosition);
			}
			firstVisibleItemPosition = minPosition;
		}
		// The child index i is always 1, the second attached child. With offset 50 and that
		// child's top at 30, 50 > 30, so the next position counts as first. With fewer than two
		// children the lookup throws, the exception is swallowed and the value is left unchanged.
		if (stickyOffset != 0) {
			int nextPosition = firstVisibleItemPosition + 1;
			int i = nextPosition - firstVisibleItemPosition;
			try {
				int top = manager.getChildAt(i).getTop();
				if (stickyOffset > top) {
					firstVisibleItemPosition = nextPosition;
				}
			} catch (Exception e) {

			}
		}
		return firstVisibleItemPosition;
	}

	/**
	 * 监听Adapter 数据的变化
	 */
	private void registerAdapterObserver(RecyclerView parent) {
		RecyclerView.Adapter adapter = parent.getAdapter();
		// On an adapter change, the old header position is forgotten so it is not reused against
		// different data, and a fresh observer is registered on the new adapter.
		if (this.adapter != adapter) {
			this.adapter = adapter;
			stickyHeadPosition = -1;
			if (adapter == null) {
				return;
			}
			// Every kind of data change goes to refreshSticky, which asks the header layout to
			// rebind.
			adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					refreshSticky();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					refreshSticky();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
					refreshSticky();
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					refreshSticky();
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					refreshSticky();
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
					refreshSticky();
				}
			});
		}
	}

	private void refreshSticky() {
		if (stickyHeadLayout != null) {
			stickyHeadLayout.refreshStickyHead();
		}
	}

	/**
	 * 判断View是否是 StickView 类型
	 */
	private boolean isStickyView(RecyclerView parent, View view) {
		int position = parent.getChildAdapterPosition(view);

		// Views with no adapter position are treated as not sticky.
		if (position == RecyclerView.NO_POSITION) {
			return false;
		}
		return isStickyViewType(adapter.getItemViewType(position));
	}

	private void log(String msg) {
	}
}
