package com.ralrobex.common.widget.photoview.gestures;

/**
 * Listener for the drag, fling and scale gestures reported by an {@link IGestureDetector}.
 */
public interface OnGestureListener {

    /**
     * Deltas are the movement since the last reported drag event, not since the gesture began.
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float
            focusX, float focusY);
}
