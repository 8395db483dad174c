/*
 * Gives each cell left and right insets based on its column, so every cell loses the same width
 * while the gaps stay equal; top and bottom insets depend on the row.
 */
package com.gartefen.activity.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps (pixels) between the cells of a grid of spanCount columns; with includeEdge also at the
 * outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position modulo spanCount is the column; this assumes every item takes one span.
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30: column 0 gets 30 left and 10 right, column 1 gets
            // 20 and 20, column 2 gets 10 and 30. Each gap between columns is 10+20=30, and each
            // cell loses 40 in all.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset, while every row gets a bottom one, which gives
            // spacing between rows and at both ends.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30: column 0 gets 0 and 20, column 1 gets 10 and 10,
            // column 2 gets 20 and 0. The gaps are 30, and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get spacing above them; bottom stays 0, so nothing is added
            // after the last row.
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
