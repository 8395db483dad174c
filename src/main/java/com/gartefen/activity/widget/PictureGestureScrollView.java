/*
 * A ScrollView that, through its own touch listener, consumes downward finger drags, so those
 * moves never reach ScrollView's scrolling. getTotalRange exposes the protected vertical scroll
 * range.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.gartefen.gesture.ScrollGestureHelper;

public class PictureGestureScrollView extends ScrollView {
	private ScrollGestureHelper helper;

	private float startY;

	public void setHelper(ScrollGestureHelper helper) {
		this.helper = helper;
	}

	public PictureGestureScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Returning true from the listener consumes the event, so ScrollView's onTouchEvent does
		// not get it. Down and up events are always passed through.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					break;

				case MotionEvent.ACTION_MOVE:
					float y = event.getY();
					// Compared with the y of the last DOWN. Example: startY 100 and y 130 give 30
					// > 0, so the move is consumed and the view does not scroll. A drag upward,
					// with y below 100, scrolls as usual.
					if (y - startY > 0) {
						//如果是要显示出来层级，就要拦截
						result = true;
					}
					break;

				default:
					//不拦截
					startY = 0.0f;
					break;
				}
                return result;
			}
		});

	}

	@Override
	protected int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
	public int getTotalRange() {
		return computeVerticalScrollRange();
	}
}
