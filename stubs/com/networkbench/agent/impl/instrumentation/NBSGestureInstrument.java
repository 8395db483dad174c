/* Stand-in for the Tingyun APM agent's touch hook, injected by its build plugin before dispatchTouchEvent: it does nothing. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public class NBSGestureInstrument {
    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
