/*
 * Adds no behaviour of its own: both constructors pass straight to NewCircleTextProgressbar, so
 * all drawing and progress handling are inherited.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gartefen.activity.view.NewCircleTextProgressbar;

/**
 * A download's progress as a ring (0 to 100), as NewCircleTextProgressbar draws it.
 */
public class RoundProgressBar extends NewCircleTextProgressbar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
