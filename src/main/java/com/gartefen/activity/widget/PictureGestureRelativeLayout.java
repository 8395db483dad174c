/*
 * Hands both interception and touch handling to a ScrollGestureHelper once one is set, leaving the
 * decision of what to take entirely to it. Before setHelper, or after setting null, it behaves as
 * a plain RelativeLayout.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.gartefen.gesture.ScrollGestureHelper;

/**
 * The caption panel of a picture gallery: its touches go to the helper that slides it up and
 * down.
 */
public class PictureGestureRelativeLayout extends RelativeLayout {

    private ScrollGestureHelper helper;

    public PictureGestureRelativeLayout(Context context) {
        super(context);
    }

    public PictureGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHelper(ScrollGestureHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper's answer replaces the layout's own, so returning true takes the gesture away
        // from the children.
        return helper != null ? helper.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return helper != null ? helper.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
