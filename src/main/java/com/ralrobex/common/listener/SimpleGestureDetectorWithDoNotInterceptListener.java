/*
 * Same logging gesture listener as the other one, but every boolean callback returns false,
 * reporting each event as unhandled so a touch owner returning the detector's result leaves it to
 * other handlers.
 */
package com.ralrobex.common.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public interface SimpleGestureDetectorWithDoNotInterceptListener extends GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    /**
     * Implicitly static and final; the value matches the other gesture interface's tag, so both
     * log under one name.
     */
    public String TAG = "SimpleGestureDetectorLi";

    @Override
    default boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.t(TAG).i("onSingleTapConfirmed");
        return false;
    }

    @Override
    default boolean onDoubleTap(MotionEvent e) {
        Logger.t(TAG).i("onDoubleTap");
        return false;
    }

    @Override
    default boolean onDoubleTapEvent(MotionEvent e) {
        Logger.t(TAG).i("onDoubleTapEvent");
        return false;
    }

    @Override
    default boolean onDown(MotionEvent e) {
        Logger.t(TAG).i("onDown");
        return false;
    }

    @Override
    default void onShowPress(MotionEvent e) {
        Logger.t(TAG).i("onShowPress");
    }

    @Override
    default boolean onSingleTapUp(MotionEvent e) {
        Logger.t(TAG).i("onSingleTapUp");
        return false;
    }

    @Override
    default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.t(TAG).i("onScroll");
        return false;
    }

    @Override
    default void onLongPress(MotionEvent e) {
        Logger.t(TAG).i("onLongPress");
    }

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.t(TAG).i("onFling");
        return false;
    }
}
