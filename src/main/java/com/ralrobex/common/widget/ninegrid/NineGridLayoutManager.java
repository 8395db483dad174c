/*
 * Gives every item of a six-span grid the same span size, chosen from the total item count. The
 * count alone therefore decides whether rows hold one, two or three pictures.
 */
package com.ralrobex.common.widget.ninegrid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of a picture post: four pictures as two rows of two, two as one row of two, one picture wide
 * (two thirds of the row, or the whole row with the single-image flag), any other count in rows of three.
 * The fixed grid ({@code isGridLayout}) always uses rows of three.
 */
public class NineGridLayoutManager extends GridLayoutManager {

    /**
     * Six divides by both 2 and 3, so halves, thirds and two thirds are whole span counts: 3, 2
     * and 4.
     */
    private static final int SPANS = 6;

    private final boolean isGridLayout;
    private boolean singleImage;

    public NineGridLayoutManager(Context context, boolean isGridLayout) {
        super(context, SPANS);
        this.isGridLayout = isGridLayout;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position is ignored and the size follows the item count. For example, five
                // pictures give 2 spans each, three to a row, and the last row holds two.
                return spanSizeFor(getItemCount());
            }
        });
    }

    /**
     * A lone picture takes the whole row.
     */
    public void setSingleImageFlag(boolean singleImage) {
        this.singleImage = singleImage;
    }

    private int spanSizeFor(int count) {
        if (isGridLayout) {
            return SPANS / 3;
        }
        if (count == 1) {
            return singleImage ? SPANS : SPANS * 2 / 3;
        }
        if (count == 2 || count == 4) {
            return SPANS / 2;
        }
        return SPANS / 3;
    }
}
