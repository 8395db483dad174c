/*
 * Draws a filled rectangle of fixed height below each row. getItemOffsets reserves that many
 * pixels under every child, and onDraw paints the reserved strip with one shared anti-aliased
 * Paint.
 */
package com.zenmero.baserecyclerview.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height and colour under each row of a vertical list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The list's divider (only vertical lists are drawn); context is not used. */
    public RecycleViewDivider(android.content.Context context, int orientation, int height, int color) {
        this(height, color);
    }

    public RecycleViewDivider(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets space, so the last row also has a divider below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the list's inner width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The strip starts at the child's bottom edge, which is the top of the space reserved
            // for it. With height 2, a row ending at 100 gets the rectangle from 100 to 102.
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
