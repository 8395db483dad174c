/*
 * Two checks that return false for a null view. Both rely on canScrollVertically(1), which is
 * false once no more downward scrolling is possible.
 */
package com.gartefen.activity.test;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * Whether a list is scrolled to its last item (to load the next page).
 */
public class ScrollingUtil {

    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }

    public static boolean isAbsListViewToBottom(AbsListView listView) {
        // An empty AbsListView never counts as at the bottom, because getCount() must be positive.
        return listView != null && listView.getCount() > 0
                && listView.getLastVisiblePosition() == listView.getCount() - 1
                && !listView.canScrollVertically(1);
    }
}
