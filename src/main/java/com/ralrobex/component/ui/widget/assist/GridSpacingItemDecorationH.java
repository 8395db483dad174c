/*
 * Gives each item in a grid RecyclerView fixed offsets by grouping adapter positions into runs of
 * spanCount. Every item gets spacing on its left, every item except the last of a run gets
 * rowSpacing below it, and only items of the final run get spacing on the right.
 */
package com.ralrobex.component.ui.widget.assist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:横向网格间距
 * <br>
 */
public class GridSpacingItemDecorationH extends RecyclerView.ItemDecoration {
    //列数
    private int spanCount;
    //左右间隔
    private int spacing;
    //上下间隔
    private int rowSpacing;

    public GridSpacingItemDecorationH(int spanCount, int spacing, int rowSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // item position
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // mod is the 1-based run number and total the run count rounded up; with 7 items and
        // spanCount 3, total is 3 and position 6 falls in run 3, so it gets the right spacing.
        int mod = position / spanCount + 1;
        // Requires an adapter to be attached to the parent.
        int itemCount = parent.getAdapter().getItemCount();
        int total = itemCount / spanCount;
        if (itemCount % spanCount != 0) {
            total += 1;
        }
        outRect.left = spacing;
        if (column == spanCount - 1) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = rowSpacing;
        }
        if (total == mod) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }
    }
}
