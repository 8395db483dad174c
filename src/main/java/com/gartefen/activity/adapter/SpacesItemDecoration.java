/*
 * Gives every RecyclerView item the same fixed spacing on all sides.
 */
package com.gartefen.activity.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;

/**
 * Item spacing decoration.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SpacesItemDecoration.class);
    }

    /** Each item keeps the spaces on its sides. */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both sides get the full space, so neighbours end up twice as far apart: with
        // horizontalSpace 8, adjacent items are 16 px apart and the outer ones sit 8 px from the
        // edge.
        outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
    }
}
