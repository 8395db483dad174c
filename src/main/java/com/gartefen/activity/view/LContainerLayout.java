/*
 * Keeps an open or closed state number that is set from outside. closeDetailLayout animates the
 * scroll offset from wherever it is back to 0 over 300 ms, sets the state to closed and reports it
 * right away, before the animation ends. LScrollView uses the same state constants.
 */
package com.gartefen.activity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The live room's content, scrolled down to show the detail layout above it. State 1 is open, 2
 * closed; closeDetailLayout scrolls it back and tells the listener the new state.
 */
public class LContainerLayout extends RelativeLayout {
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSE = 2;

    public interface OnDetailLayoutCloseListener {
        void onDetailLayoutClose(int layoutState);
    }

    private OnDetailLayoutCloseListener listener;
    private int detailLayoutHeight;
    private int state = STATE_CLOSE;

    public LContainerLayout(Context context) {
        super(context);
    }

    public LContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDetailLayoutCloseListener(OnDetailLayoutCloseListener listener) {
        this.listener = listener;
    }

    public void setDetailLayoutHeight(int height) {
        detailLayoutHeight = height;
    }

    /**
     * Stores the given number as the state, without animating and without calling the listener;
     * pass STATE_OPEN or STATE_CLOSE.
     */
    public void setDetailLayoutOpen(int state) {
        this.state = state;
    }

    public int getLayoutOpenState() {
        return state;
    }

    public void closeDetailLayout() {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), 0);
        animator.setDuration(300);
        // Each frame scrolls to the animated value, so the content eases back to the top instead
        // of jumping.
        animator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.start();
        // The state changes and the listener runs as soon as the animation starts, so the listener
        // sees closed while the scroll is still moving.
        state = STATE_CLOSE;
        if (listener != null) {
            listener.onDetailLayoutClose(state);
        }
    }
}
