/*
 * Lays its radio buttons out in a row, and checking one unchecks the others as RadioGroup does.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The paper screen's switch between its segments (one checked at a time).
 */
public class SegmentControl extends RadioGroup {

    public SegmentControl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set the row, so it holds whether the view is built in code or inflated
        // from XML.
        setOrientation(HORIZONTAL);
    }
}
