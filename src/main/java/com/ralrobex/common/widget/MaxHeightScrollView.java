/*
 * A ScrollView that wraps its content up to a set pixel height and scrolls anything beyond it.
 * setMaxHeight stores the limit and requests layout, and onMeasure applies it in place of the
 * parent's height spec.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that grows with its content up to a maximum height (pixels; 0: no limit).
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A limit of zero or less leaves the parent's spec alone, so the view measures like a
        // plain ScrollView.
        if (maxHeight > 0) {
            // AT_MOST of the limit replaces the parent's spec entirely. Shorter content wraps;
            // taller content measures at the limit and scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
