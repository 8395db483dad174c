/*
 * Turns off only vertical scrolling; layout and span handling remain GridLayoutManager's.
 */
package com.gartefen.activity.view.widget.drag_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid inside a scrolling page: it does not scroll itself, so the grid takes the height of all its
 * rows.
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView ignore vertical drags itself, leaving them to the
        // enclosing scrolling parent.
        return false;
    }
}
