/* Stand-in for the Tingyun APM agent's event hooks, injected by its build plugin: they only measured, so they do nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSEventTrace {
    public static void onClickEvent(Object source) {
    }

    public static void onTouchEvent(Object view, Object event) {
    }
}
