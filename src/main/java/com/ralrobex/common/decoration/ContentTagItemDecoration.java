/*
 * Gives every item the same four margins in pixels. The two-argument constructor sets left and top
 * to 0.
 */
package com.ralrobex.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same margins around every tag of a tag list: left, top, right, bottom in pixels (or right and bottom
 * only).
 */
public class ContentTagItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ContentTagItemDecoration(int right, int bottom) {
        this(0, 0, right, bottom);
    }

    public ContentTagItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so first and last items get margins too. Neighbouring
        // margins add up: right 8 plus left 8 makes 16 between tags.
        outRect.set(left, top, right, bottom);
    }
}
