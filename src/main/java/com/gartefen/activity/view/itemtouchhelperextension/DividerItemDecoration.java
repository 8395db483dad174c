/*
 * An ItemDecoration that reserves height pixels after every item and paints a flat rectangle into
 * that gap: under each item in a vertical list, and to its right in any other orientation. The
 * insets shorten the painted line from the list's padded edges but do not change the space that is
 * reserved. The paint colour is fixed in the constructor.
 */
package com.gartefen.activity.view.itemtouchhelperextension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line between the items of a list: orientation (LinearLayoutManager.VERTICAL = 1), the line's
 * start and end inset and its height in pixels (1 when not given), in the list divider colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int startInset;
    private final int endInset;
    private final int height;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int startInset, int endInset) {
        // The four-argument form reserves and paints a 1-pixel line.
        this(context, orientation, startInset, endInset, 1);
    }

    public DividerItemDecoration(Context context, int orientation, int startInset, int endInset, int height) {
        this.orientation = orientation;
        this.startInset = startInset;
        this.endInset = endInset;
        this.height = height;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal. Every item, including the
        // last, gets the gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children that are currently laid out get a line. onDraw paints beneath the
        // items, so the line shows only where the reserved gap leaves it uncovered.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For a 360-px-wide list with no padding, startInset 16 and endInset 0, the line
                // runs from x 16 to 360, and from the child's bottom down by height pixels.
                c.drawRect(parent.getPaddingLeft() + startInset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - endInset, child.getBottom() + height, paint);
            } else {
                // The horizontal case is the same rectangle turned: it starts at the child's right
                // edge and spans the padded height less both insets.
                c.drawRect(child.getRight(), parent.getPaddingTop() + startInset, child.getRight() + height,
                        parent.getHeight() - parent.getPaddingBottom() - endInset, paint);
            }
        }
    }
}
