/*
 * Lets a wrapper adapter forward the attach call to its inner adapter. On a grid, it also replaces
 * the span lookup with one that asks the wrapper's SpanSizeCallBack about every position.
 */
package com.zenmero.baserecyclerview.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * For wrapper adapters on a grid: lets the wrapper decide the span of each row (a header, footer
 * or load-more row takes the whole width) and hands the inner adapter its attach call.
 */
public class WrapperUtils {

    public interface SpanSizeCallBack {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                                final SpanSizeCallBack callback) {
        // The inner adapter gets the attach call first, so any lookup it installs is the one
        // captured below as old.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The previous lookup is kept so the callback can fall back to it for ordinary rows
            // while giving the full width to the wrapper's own rows.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(grid, old, position);
                }
            });
            grid.setSpanCount(grid.getSpanCount());
        }
    }
}
