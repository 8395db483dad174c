/*
 * A single no-argument callback, onEvent, for telling a listener that something happened.
 */
package com.networkbench.agent.impl.gesture;

public interface GestureListener {
    void onEvent();
}
