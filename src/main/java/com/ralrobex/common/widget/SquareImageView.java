/*
 * Image view that measures itself as a square whose side is taken from whichever dimension is
 * given an exact size.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareImageView extends AppCompatImageView {

    public SquareImageView(final Context context) {
        this(context, null);
    }

    public SquareImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Set a square layout.
        int size = 0;
        // Only EXACTLY specs count, and AT_MOST or UNSPECIFIED give 0. For example, width EXACTLY
        // 300 with height AT_MOST 500 gives max(300, 0) = 300, so the result is 300×300. If
        // neither is exact, the view measures 0×0.
        final int w = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(widthMeasureSpec) : 0;
        final int h = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(heightMeasureSpec) : 0;
        size = Math.max(w, h);
        // The superclass onMeasure is not called, so the drawable's own size plays no part in the
        // result.
        setMeasuredDimension(size, size);
    }
}
