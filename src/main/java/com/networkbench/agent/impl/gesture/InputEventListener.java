/*
 * Receiver for raw touch and key input events, one method each.
 */
package com.networkbench.agent.impl.gesture;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface InputEventListener {

    void onMotionEvent(MotionEvent mEvent);

    void onKeyEvent(KeyEvent kEvent);
}
