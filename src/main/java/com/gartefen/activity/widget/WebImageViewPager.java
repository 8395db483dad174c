/*
 * A ViewPager that swallows IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while deciding whether to intercept a touch. Either exception returns false, so the event is not
 * intercepted and stays with the child.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebImageViewPager extends ViewPager {

    public WebImageViewPager(Context context) {
        super(context);
    }

    public WebImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return ret;

    }

}
