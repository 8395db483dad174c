/*
 * Reserves a strip on the right and at the bottom of every grid cell, and paints the divider
 * drawable into both strips.
 */
package com.gartefen.activity.view.recyclerview_devider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The given divider drawable right of and under each cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    /**
     * The context is not kept; only the drawable is used.
     */
    public DividerGridItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    private int size() {
        // The drawable's intrinsic height sets the strip thickness in both directions. A drawable
        // that reports -1 or 0 gives a 1-px strip.
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip reaches size() past the cell's right edge, so it also fills the
            // corner where the right and bottom strips meet.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size(), child.getBottom() + size());
            divider.draw(c);
            // The right strip spans only the cell's own height.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            divider.draw(c);
        }
    }
}
