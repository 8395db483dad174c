/*
 * Bridges raw input events to an Android GestureDetector: touch events are forwarded to it, its
 * return value is dropped, and key events are ignored.
 */
package com.networkbench.agent.impl.gesture;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GestureDetectorAdapter implements InputEventListener {
    private GestureDetector detector;

    public GestureDetectorAdapter(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onMotionEvent(MotionEvent mEvent) {
        detector.onTouchEvent(mEvent);
    }

    @Override
    public void onKeyEvent(KeyEvent kEvent) {

    }
}
