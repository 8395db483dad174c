/*
 * A ViewPager that, while canScroll is false, neither intercepts nor handles touches, so swipes go
 * to the pages and setCurrentItem still changes the page.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off (setIsCanScroll(false)); its pages still change from
 * code.
 */
public class MyViewPager extends ViewPager {

	private boolean canScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits, so with scrolling off the pager's own touch handling never runs and
		// cannot start a drag.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
