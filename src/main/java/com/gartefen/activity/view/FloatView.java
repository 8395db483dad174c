/*
 * A FrameLayout with both standard constructors and no added behaviour, so it lays out its
 * children as a plain frame.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home list header's floating part (search and voice bar); a plain container.
 */
public class FloatView extends FrameLayout {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
