/*
 * A ViewPager whose onInterceptTouchEvent catches IllegalArgumentException from the pager's own
 * drag handling and answers false, so the event goes on to the page as if the pager had not
 * intercepted it.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager of zoomable pictures: a zoom gesture that the pager cannot take (PhotoView's known
 * multi-touch error) is ignored instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only this interception step is guarded; onTouchEvent keeps the default handling.
            return false;
        }
    }
}
