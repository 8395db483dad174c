/*
 * Asks its parent chain to stop intercepting as soon as a touch goes down, so scrolling parents
 * cannot take the gesture away from the pager's horizontal swipes. With setFixTouch(false) it
 * behaves as a plain ViewPager.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, with isFixTouch, keeps a touch from its parents as soon as it starts (so a
 * pager inside a list page keeps its horizontal swipes).
 */
public class FinalViewPager extends ViewPager {

    protected boolean isFixTouch = true;

    public FinalViewPager(Context context) {
        super(context);
    }

    public FinalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixTouch(boolean fixTouch) {
        this.isFixTouch = fixTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is needed: the request holds for the rest of that gesture and is
        // cleared by the framework when the next one starts.
        if (isFixTouch && ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
