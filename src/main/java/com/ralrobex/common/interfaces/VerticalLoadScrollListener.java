/*
 * Watches a vertically scrolling RecyclerView, asks its listener to load more data once the last
 * visible item nears the end, and reports when the list sits at its top. Loading works as a
 * one-shot latch: after aheadLoadMoreData fires, oneAheadLoadMore stays false until
 * setOneAheadLoadMore(true) is called, so further scrolling cannot request the same page twice.
 */
package com.ralrobex.common.interfaces;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class VerticalLoadScrollListener extends RecyclerView.OnScrollListener {
    private int mCurrentScrollState = 0;
    private int mLastVisibleItemPosition;
    private int mDy;
    private int dataSize = 20;
    private boolean oneAheadLoadMore = true;
    private int[] mLastPositions;
    private OnAheadLoadListener onAheadLoadListener;
    public VerticalLoadScrollListener(OnAheadLoadListener loadListener) {
        onAheadLoadListener = loadListener;

    }

    public void setOneAheadLoadMore(boolean oneAheadLoadMore) {
        this.oneAheadLoadMore = oneAheadLoadMore;
    }

    public boolean isOneAheadLoadMore() {
        return oneAheadLoadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mDy = dy;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The array is sized to the span count on first use and then reused; findMax picks the
            // furthest last-visible item across all spans.
            if (mLastPositions == null)
                mLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(mLastPositions);
            mLastVisibleItemPosition = findMax(mLastPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Fires when the list is not scrolling up and the last visible position reaches the final
        // one or two items. Example: with 20 items and dataSize 20 the margin is 2, so position 18
        // or later fires. A dy of 0, as sent after a layout pass, also passes. A dataSize of 0 or
        // less disables loading.
        if (dataSize > 0 && visibleItemCount > 0 && mLastVisibleItemPosition >= (totalItemCount - selfDataSize()) && mDy >= 0) {
            //提前加载一页数据（向上）
            if (oneAheadLoadMore) {
                oneAheadLoadMore = false;
                if (onAheadLoadListener != null) {
                    onAheadLoadListener.aheadLoadMoreData();

                }
            }
        }

        // isTop is sent on every scroll callback while the list cannot scroll further up, not just
        // once.
        if (!recyclerView.canScrollVertically(-1)) {//已经到达顶部
            if (onAheadLoadListener != null)
                onAheadLoadListener.isTop();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        mCurrentScrollState = newState;
    }

    /**
     * Margin from the end of the list: 1 item when dataSize is below 10, otherwise 2.
     */
    private int selfDataSize() {
        int selfDataSize;
        if (dataSize < 10) {
            selfDataSize = 1;
        } else {
            selfDataSize = 2;
        }
        return selfDataSize;
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Only two things about this value are used: whether it is above 0, which enables loading, and
     * whether it is under 10, which picks the margin.
     */
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public interface OnAheadLoadListener {
        void aheadLoadMoreData();//上拉加载
        void isTop();//已经到顶
    }


}
