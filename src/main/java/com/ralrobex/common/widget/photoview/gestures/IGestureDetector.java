package com.ralrobex.common.widget.photoview.gestures;

import android.view.MotionEvent;

/**
 * Gesture detector that reports drag, fling and scale gestures to an {@link OnGestureListener}.
 */
public interface IGestureDetector {
    /**
     * Returns whether the event was consumed, so the caller knows whether to stop further handling
     * of it.
     */
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
