/*
 * Pager whose swipe interception can be switched off at runtime: while scrollable is false,
 * onInterceptTouchEvent returns false without asking the superclass. Both constructors clear the
 * inherited isFixTouch flag.
 */
package com.gartefen.activity.widget.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gartefen.activity.widget.FinalViewPager;

/**
 * ViewPager
 *
 */
public class BaseViewPager extends FinalViewPager {

	private boolean scrollable = true;

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		isFixTouch = false;
	}

	public BaseViewPager(Context context) {
		super(context);
        isFixTouch = false;
	}

	public void setScrollable(boolean enable) {
		scrollable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollable ? super.onInterceptTouchEvent(event) : false;
	}
}
