/*
 * A vertical, non-reversed LinearLayoutManager whose smoothScrollToPosition builds its own
 * LinearSmoothScroller, so programmatic scrolls to a row move at a fixed speed per inch.
 */
package com.gartefen.test.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * The news lists' layout: a vertical list whose smooth scroll to a row (back to the top, to the
 * playing audio) goes at a steady, slower pace.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private static final float MILLIS_PER_INCH = 100f;

    public CustomLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The speed is milliseconds per pixel, chosen so one inch takes 100 ms on any
                // screen. Example: 100 / 480 dpi ≈ 0.208 ms per pixel.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
