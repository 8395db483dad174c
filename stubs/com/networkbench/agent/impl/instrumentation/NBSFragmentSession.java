/* Stand-in for the Tingyun APM agent's fragment lifecycle hooks, injected by its build plugin: they do nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {
    public static void fragmentOnCreateViewBegin(Object fragment, Object container) {
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
    }

    public static void fragmentResumeBegin(Object fragment) {
    }

    public static void fragmentResumeEnd(Object fragment) {
    }

    public static void fragmentStartBegin(Object fragment) {
    }

    public static void fragmentStartEnd(Object fragment) {
    }
}
