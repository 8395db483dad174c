/*
 * Default GestureDetector listener that logs every callback under one shared tag and consumes each
 * event, so implementers override only the gestures they care about.
 */
package com.ralrobex.common.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public interface SimpleGestureDetectorListener extends GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    /**
     * Interface fields are implicitly public static final, so this tag is a shared constant; the
     * other gesture interface uses the same string, so their logs mix.
     */
    public String TAG = "SimpleGestureDetectorLi";

    @Override
    default boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.t(TAG).i("onSingleTapConfirmed");
        return true;
    }

    @Override
    default boolean onDoubleTap(MotionEvent e) {
        Logger.t(TAG).i("onDoubleTap");
        return true;
    }

    @Override
    default boolean onDoubleTapEvent(MotionEvent e) {
        Logger.t(TAG).i("onDoubleTapEvent");
        return true;
    }

    @Override
    default boolean onDown(MotionEvent e) {
        Logger.t(TAG).i("onDown");
        return true;
    }

    @Override
    default void onShowPress(MotionEvent e) {
        Logger.t(TAG).i("onShowPress");
    }

    @Override
    default boolean onSingleTapUp(MotionEvent e) {
        Logger.t(TAG).i("onSingleTapUp");
        return true;
    }

    @Override
    default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.t(TAG).i("onScroll");
        return true;
    }

    @Override
    default void onLongPress(MotionEvent e) {
        Logger.t(TAG).i("onLongPress");
    }

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.t(TAG).i("onFling");
        return true;
    }
}
