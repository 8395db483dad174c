/*
 * A linear layout manager whose smooth scrolls bring the target item to the middle of the list
 * instead of just into view, at a fixed pace. It can also be locked against scrolling.
 * smoothScrollToPosition creates a fresh centring scroller on each call, and that scroller reads
 * the shared static SPEED, so changing SPEED affects every instance.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为了使得RecyclerView的layoutManager置中所有的Item
 */
public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per pixel of smooth scroll; at 0.3 a 1000 px scroll takes about 300 ms. The
     * field is public and static, so one change applies to every CenterLayoutManager.
     */
    public static float SPEED = 0.3f;// 每个像素滚动耗时

    private boolean nonScrollable;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    @Override
    public boolean canScrollVertically() {
        // While locked, both axes report false, so the RecyclerView does not scroll on drag.
        if (!nonScrollable) {
            return super.canScrollVertically();
        } else {
            return false;
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        if (!nonScrollable) {
            return super.canScrollHorizontally();
        } else {
            return false;
        }
    }

    /**
     * 打开或关闭该 RecyclerView 的 “禁止滚动”
     */
    public void setNonScrollable(boolean nonScrollable) {
        this.nonScrollable = nonScrollable;
    }

    static private class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance from the view's centre to the box's centre, ignoring
            // snapPreference. Example: a box from 0 to 1000 (centre 500) and a view from 700 to
            // 900 (centre 800) give -300, moving the view 300 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return SPEED; // 每个像素滚动耗时
        }
    }
}
