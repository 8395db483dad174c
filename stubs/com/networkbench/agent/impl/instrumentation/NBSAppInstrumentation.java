/* Stand-in for the Tingyun APM agent's activity/application lifecycle hooks, injected by its build plugin: they do nothing. */
package com.networkbench.agent.impl.instrumentation;

/**
 * Empty hooks: the Begin/End pairs placed around activity and application lifecycle methods record
 * no timings here, unlike the real agent.
 */
public class NBSAppInstrumentation {
    public static void activityCreateBeginIns(Object activity) {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(Object activity) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(Object activity) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartBeginIns(Object activity) {
    }

    public static void activityStartEndIns() {
    }

    public static void activityStop(Object activity) {
    }

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void attachBaseContextBeginIns(Object context) {
    }

    public static void attachBaseContextEndIns() {
    }
}
