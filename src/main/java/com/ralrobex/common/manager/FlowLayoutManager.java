/*
 * Places every item in one pass, filling rows left to right and starting a new row when the next
 * item would pass the right padding. It records the total content height and a scroll offset,
 * which scrollVerticallyBy keeps within range by shifting the children already placed.
 */
package com.ralrobex.common.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in rows like words in a line of text: left to right, starting a new row when the next item
 * does not fit. The list scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Height of all rows plus top and bottom padding, from the last layout; it bounds how far the
     * list can scroll.
     */
    private int totalHeight;
    /**
     * Pixels scrolled down from the top, kept between 0 and totalHeight minus the view height.
     */
    private int scrollOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout starts from scratch: all items are scrapped and then added and placed
        // again, not just the visible ones.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullWidth = width + params.leftMargin + params.rightMargin;
            int fullHeight = height + params.topMargin + params.bottomMargin;
            // Wraps only when the item overflows and the row already holds something. For example,
            // with right = 300, x = 250 and fullWidth = 80 it wraps; an item wider than the row
            // still gets a row of its own rather than wrapping forever.
            if (x + fullWidth > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Subtracting scrollOffset keeps the current scroll position across a relayout.
            layoutDecorated(child, x + params.leftMargin, y + params.topMargin - scrollOffset,
                    x + params.leftMargin + width, y + params.topMargin + height - scrollOffset);
            x += fullWidth;
            rowHeight = Math.max(rowHeight, fullHeight);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
        int oldOffset = scrollOffset;
        // Clamps the offset when the content has shrunk. For example, totalHeight 800, height 600
        // and an old offset of 500 give 200, and the children then move down by 300.
        scrollOffset = Math.min(scrollOffset, Math.max(0, totalHeight - getHeight()));
        offsetChildrenVertical(oldOffset - scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // Clamps the target to the range 0 to maxOffset. For example, with offset 150, dy 100 and
        // maxOffset 200, only 50 is consumed, and that is the amount returned.
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
