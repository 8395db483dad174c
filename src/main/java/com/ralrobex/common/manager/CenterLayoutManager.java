/*
 * Linear layout manager whose smooth scrolling brings the target item to the middle of the list at
 * a slower fixed speed. smoothScrollToPosition builds a fresh inner scroller for each call; that
 * scroller overrides the offset calculation to align centres and overrides the per-pixel speed.
 */
package com.ralrobex.common.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends WrapContentLinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(
            Context context,
            int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(
            androidx.recyclerview.widget.RecyclerView recyclerView,
            androidx.recyclerview.widget.RecyclerView.State state,
            int position) {
        CenterSmoothScroll centerSmoothScroller = new CenterSmoothScroll(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    /** 滑动调节 */
    private class CenterSmoothScroll extends LinearSmoothScroller {
        public CenterSmoothScroll(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(
                int viewStart,
                int viewEnd,
                int boxStart,
                int boxEnd,
                int snapPreference) {
            // The centre difference ignores snapPreference: for a box 0..1000 and a view 100..300,
            // (0+500)-(100+100)=300, so the view shifts 300 px to sit centred; each half uses
            // integer division.
            int dt =
                    (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            return dt;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 400 dpi, 100/400 = 0.25 ms, so a 1000 px scroll takes
            // about 250 ms.
            return 100f / (float) displayMetrics.densityDpi;
        }
    }
}
