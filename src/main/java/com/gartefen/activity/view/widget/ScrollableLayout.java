/*
 * Tracks the finger in dispatchTouchEvent, before the children see the event, and scrolls the
 * layout itself by each step of the drag. The scroll is clamped between 0 and the first child's
 * height. An upward drag always moves it, but a downward drag moves it only while the helper
 * reports the inner view at its top. Every event is still passed on to the children afterwards.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the inner list scrolls: a drag
 * moves the whole layout up to the header's height while the list is at its top, and the listener is
 * told the offset (negative upward) and the most it can be.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener listener;
    private float lastY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private int maxY() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up. lastY is updated on each move, so dy is the step
            // since the previous event, not since the press.
            int dy = (int) (lastY - ev.getY());
            lastY = ev.getY();
            // Example: header 300, scrollY 280 and dy 50 give min(300, 330) = 300, so the header
            // stops fully hidden.
            int target = Math.max(0, Math.min(maxY(), getScrollY() + dy));
            // Skipping when target equals scrollY keeps the listener quiet once the layout sits at
            // either end.
            if (target != getScrollY() && (dy > 0 || helper.isTop())) {
                scrollTo(0, target);
                if (listener != null) {
                    listener.onScroll(-target, maxY());
                }
            }
        }
        // Events go on whether or not the layout moved, so the inner view sees the same drag.
        return super.dispatchTouchEvent(ev);
    }
}
