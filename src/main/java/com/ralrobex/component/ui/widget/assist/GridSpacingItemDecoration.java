/*
 * Computes per-item offsets for a grid RecyclerView so that spanCount columns share the horizontal
 * spacing evenly, optionally keeping spacing on the outer edges, and adds vertical gaps by row.
 */
package com.ralrobex.component.ui.widget.assist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:竖向网格左右边距
 * <br>
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;
    /**
     * When true, the outer left and right edges and the first row's top also get spacing; when
     * false, only the gaps between items do.
     */
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * @param topSpacing 顶部间距,为0时使用spacing
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {//边缘保留  均分间隔
            // A column's left plus the previous column's right always sums to spacing; with
            // spanCount 3 and spacing 30, the left/right pairs are 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount)
            { // top edge
                // A topSpacing of 0 falls back to spacing, here and in the branch without edges.
                if(0==topSpacing)
                    outRect.top = spacing;
                else
                    outRect.top=topSpacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {//边缘不保留  item左边间隔与右面间隔相等
            // Without edges, spanCount 3 and spacing 30 give left/right pairs of 0/20, 10/10 and
            // 20/0, so inner gaps are 30 and outer edges 0; integer division leaves uneven pixels
            // when spacing is not a multiple of spanCount.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the list starts flush.
            if (position >= spanCount) {
                if(0==topSpacing)
                    outRect.top = spacing;
                else
                    outRect.top = topSpacing;
            }
        }
    }
}
