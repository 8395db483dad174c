/*
 * Draws a coloured line under every item except the last of a vertical list. getItemOffsets
 * reserves the space and onDraw paints the line into it.
 */
package com.ralrobex.common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured line between the items of a vertical list (none after the last).
 */
public class ColorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A fractional height is drawn as is but rounded up for the gap, so 0.5 reserves 1 pixel.
     */
    private float dividerHeight = 1f;

    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A detached view reports position -1 and gets no gap, like the last item.
        if (position >= 0 && position < state.getItemCount() - 1) {
            outRect.bottom = (int) Math.ceil(dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Lines span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) {
                continue;
            }
            // Each line starts at the child's bottom edge, inside the gap reserved below it.
            float top = child.getBottom();
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
