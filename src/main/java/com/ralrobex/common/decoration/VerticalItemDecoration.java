/*
 * Sets each list item's top offset from its adapter position, so every item after the first gets a
 * fixed gap above it.
 */
package com.ralrobex.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of {@code space} pixels between the items of a vertical list (none above the first).
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 fails this test and keeps a zero offset, and so does NO_POSITION (-1), which
        // a view being removed can report.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
