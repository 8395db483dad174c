/*
 * Tracks the last visible adapter position while a list scrolls and fires a one-shot load-more
 * callback when the scroll state changes near the end after a forward horizontal scroll.
 * onScrolled stores the latest dx, dy and last visible position. onScrollStateChanged reads those
 * stored values together with the layout manager's counts to decide whether to notify. canLoadMore
 * gates the callback and is cleared once it fires.
 */
package com.ralrobex.component.ui.widget.nested;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HorizontalLoadScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition;
    private boolean canLoadMore;
    private int scrollState;
    private int scrollDx;
    private int scrollDy;
    private OnLoadMoreListener loadMoreListener;

    private int preloadThreshold;

    private int[] spanLastPositions;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        scrollDy = dy;
        scrollDx = dx;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager aglayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The span array is allocated on first use, sized to the span count at that moment,
            // and reused on every later scroll.
            if (spanLastPositions == null) {
                spanLastPositions = new int[aglayoutManager.getSpanCount()];
            }
            aglayoutManager.findLastVisibleItemPositions(spanLastPositions);
            // Staggered grids report one last position per span, and the largest is the furthest
            // item shown; spans ending at 7 and 9 give 9.
            lastVisiblePosition = findMax(spanLastPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // getChildCount counts attached child views, while getItemCount counts adapter items.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // With threshold 3 and 20 items, a last position of 17 or more qualifies. scrollDx is the
        // dx of the most recent onScrolled, so only a forward horizontal scroll counts, and zero
        // visible children skip the check.
        if (preloadThreshold > 0
                && visibleItemCount > 0
                && lastVisiblePosition >= totalItemCount - getPreloadThreshold()
                && scrollDx > 0) {
            // The flag is cleared before notifying, so later state changes near the end do not
            // fire the listener again.
            if (canLoadMore) {
                canLoadMore = false;
                if (loadMoreListener != null) loadMoreListener.onLoadMore();
            }
        }
    }

    private int getPreloadThreshold() {
        return preloadThreshold;
    }

    private int findMax(int[] lastPositions) {
        // Reads index 0 first, so the array must not be empty.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
