/*
 * A LinearLayout that wraps its content but never measures taller than a set pixel height. The
 * setter stores the limit and asks for a new layout, and onMeasure swaps the parent's height spec
 * for an AT_MOST bound.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout that grows with its content up to a maximum height (pixels; 0: no limit).
 */
public class MaxHeightLinearLayout extends LinearLayout {

    private int mMaxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMaxHeight(float maxHeight) {
        // The cast truncates, so 120.7 becomes 120. requestLayout makes the new limit apply on the
        // next pass.
        this.mMaxHeight = (int) maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            // The parent's spec, even an exact one, is replaced by AT_MOST of the limit. Content
            // shorter than the limit wraps, and longer content is cut to the limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
