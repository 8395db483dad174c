/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centered in the
 * RecyclerView, not aligned to an edge. smoothScrollToPosition builds a new PositionScroller for
 * each call, and its calculateDtToFit returns the offset between the box center and the view
 * center.
 */
package com.ralrobex.matisse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public GalleryLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PositionScroller positionScroller = new PositionScroller(recyclerView.getContext());
        positionScroller.setTargetPosition(position);
        startSmoothScroll(positionScroller);
    }

    private static class PositionScroller extends LinearSmoothScroller {

        public PositionScroller(Context context) {
            super(context);
        }

        // always scrolls the target view to the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box from 0 to 1000 and a view from 100 to 300 give 500 - 200 = 300, the
            // distance that brings the view's center to 500; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Keeps the default scroll speed.
            return super.calculateSpeedPerPixel(displayMetrics);
        }
    }
}
