/*
 * Vertical LinearLayoutManager whose smooth scrolls run at a fixed speed and end with the target
 * item at the top, and whose layout passes swallow exceptions.
 */
package com.ralrobex.daily.live.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedLinearLayoutManger extends LinearLayoutManager {
    private LinearSmoothScroller smoothScroller;

    private boolean isScrollEnabled = true;

    public SpeedLinearLayoutManger(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // One SpeedScroller is created on first use with the RecyclerView's context and then
        // reused; each call only sets a new target before starting it.
        if (smoothScroller == null) {
            smoothScroller = new SpeedScroller(recyclerView.getContext());
        }

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }


    private class SpeedScroller extends LinearSmoothScroller {

        private Context context;

        SpeedScroller(Context context) {

            super(context);
            this.context = context;
        }


        // 这里调节滑动速度因子。数值越大，滑到指定位置的时间越长，反之越短
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

            // The value is milliseconds per pixel and ignores screen density, so 1000 px takes
            // about 300 ms.
            return 0.3f;
        }

        @Override
        protected int getVerticalSnapPreference() {

            // SNAP_TO_START aligns the target's top with the list's top.
            return SNAP_TO_START;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, which gives the direction toward the target.
            return SpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Exception from the layout pass is printed and not rethrown.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
