/*
 * Turns double taps on a RecyclerView into a DoubleTapCallback call. Each touch event is fed to a
 * GestureDetector in onInterceptTouchEvent. The event is intercepted only when the detector
 * reports that it handled it. The other listener hooks do nothing.
 */
package com.ralrobex.daily.live.common.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    private final DoubleTapCallback listener;
    private final GestureDetector gestureDetector;

    public RecyclerViewTouchListener(Context context, DoubleTapCallback doubleTapCallback) {
        listener = doubleTapCallback;
        // Only onDoubleTap is overridden, so the other SimpleOnGestureListener handlers keep their
        // default false. The detector returns true in practice only for the double tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap();
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Intercepting makes RecyclerView send the rest of the gesture to onTouchEvent, which
        // ignores it, so the children do not get that tap.
        if (gestureDetector.onTouchEvent(e)) {
            return true; // Intercept double tap event
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // This callback is not needed in this implementation
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // This callback is not needed in this implementation
    }

    public interface DoubleTapCallback {
        void onDoubleTap();
    }
}
