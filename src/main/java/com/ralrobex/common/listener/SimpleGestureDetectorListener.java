package com.ralrobex.common.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.orhanobut.logger.f;

/**
 * Every default returns true, so the detector treats each gesture as consumed; implementers
 * override only the events they need.
 */
public interface SimpleGestureDetectorListener extends GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    public String TAG = "SimpleGestureDetectorLi";

    @Override
    default boolean onSingleTapConfirmed(MotionEvent e) {
        f.a(TAG).d("onSingleTapConfirmed");
        // Returning true marks the single tap as handled.
        return true;
    }

    @Override
    default boolean onDoubleTap(MotionEvent e) {
        f.a(TAG).d("onDoubleTap");
        return true;
    }

    @Override
    default boolean onDoubleTapEvent(MotionEvent e) {
        f.a(TAG).d("onDoubleTapEvent");
        return true;
    }

    @Override
    default boolean onDown(MotionEvent e) {
        f.a(TAG).d("onDown");
        // Returning true from onDown is required, or GestureDetector ignores the rest of the
        // gesture such as scroll, fling and taps.
        return true;
    }

    @Override
    default void onShowPress(MotionEvent e) {
        f.a(TAG).d("onShowPress");
    }

    @Override
    default boolean onSingleTapUp(MotionEvent e) {
        f.a(TAG).d("onSingleTapUp");
        return true;
    }

    @Override
    default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        f.a(TAG).d("onScroll");
        return true;
    }

    @Override
    default void onLongPress(MotionEvent e) {
        f.a(TAG).d("onLongPress");
    }

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        f.a(TAG).d("onFling");
        return true;
    }
}
