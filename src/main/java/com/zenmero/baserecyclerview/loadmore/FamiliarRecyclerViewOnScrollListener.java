/*
 * Watches a RecyclerView's scrolling. Each time scrolling stops, it reads the visible positions
 * from the layout manager to decide whether to call the subclass's onScrolledToTop and
 * onScrolledToBottom. The layout manager kept from construction is used only when the list has
 * none at that moment.
 */
package com.zenmero.baserecyclerview.loadmore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Tells when a list has been scrolled to its top or to within loadMoreOffset rows of its end.
 */
public abstract class FamiliarRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    private int loadMoreOffset = 0;

    public FamiliarRecyclerViewOnScrollListener(RecyclerView recyclerView) {
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is checked, so each callback fires at most once per scroll gesture
        // rather than on every frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager() : layoutManager;
        if (lm == null) {
            return;
        }
        int first;
        int last;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too. The top
        // check needs a fully visible first row, while the bottom check counts a row that is only
        // partly visible.
        if (lm instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last position, and the largest is used. The top check
            // looks only at the first span's fully visible position.
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = into[0];
            for (int position : into) {
                last = Math.max(last, position);
            }
            first = ((StaggeredGridLayoutManager) lm).findFirstCompletelyVisibleItemPositions(null)[0];
        } else {
            return;
        }
        if (first == 0) {
            onScrolledToTop();
        }
        // With 20 items and loadMoreOffset 2, the end is reported once the last visible position
        // reaches 17. Both callbacks can fire on one event when every row fits on screen.
        if (last >= lm.getItemCount() - 1 - loadMoreOffset) {
            onScrolledToBottom();
        }
    }
}
