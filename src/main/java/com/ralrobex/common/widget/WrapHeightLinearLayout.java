/*
 * Linear layout that fixes its height at 32dp when none of its TextView children wraps past one
 * line. It measures normally first so the TextViews have wrapped their text, then finds the
 * largest line count among them. It measures again with an exact 32dp height only when that count
 * is 1.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.toolset.DimenUtil;

public class WrapHeightLinearLayout  extends LinearLayout {
    /**
     * Converted once when the class loads, using the app-level display density.
     */
    private final static int MIN_HEIGHT = DimenUtil.dipToPxWithApp(32);

    public WrapHeightLinearLayout(Context context) {
        this(context, null);
    }

    public WrapHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WrapHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        // Children that are not TextViews are ignored; if there are none, the count stays 0 and
        // the first measurement is kept.
        int childMaxLine = 0;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) getChildAt(i);
                if (childMaxLine < textView.getLineCount()) {
                    childMaxLine = textView.getLineCount();
                }
            }
        }

        // Two or more lines keep the wrapped height from the first pass.
        if (childMaxLine == 1) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MIN_HEIGHT, MeasureSpec.EXACTLY));
        }
    }
}
