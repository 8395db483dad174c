/*
 * Makes a GridView measure to the height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself. Only the height spec is replaced; the width spec is passed through.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid inside a scrolling parent: it takes the full height of all its rows instead of scrolling.
 */
public class InnerGridView extends GridView {

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large bound lets the GridView measure every row. Shifting right by
        // two keeps the value within the size bits of a MeasureSpec, whose top two bits carry the
        // mode.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
