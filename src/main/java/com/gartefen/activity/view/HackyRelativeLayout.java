/*
 * A RelativeLayout whose touch interception catches any IllegalArgumentException from the standard
 * handling and then declines to intercept.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The picture viewer's root: a zoom gesture it cannot take (PhotoView's known multi-touch error) is
 * ignored instead of crashing.
 */
public class HackyRelativeLayout extends RelativeLayout {

    public HackyRelativeLayout(Context context) {
        super(context);
    }

    public HackyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the layout does not take the gesture, so the event still goes
            // on to the children.
            return false;
        }
    }
}
