/* Stand-in for the Tingyun APM agent's hooks around Runnable.run, injected by its build plugin: they do nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInstrumentation {
    public static void preRunMethod(Object runnable) {
    }

    public static void sufRunMethod(Object runnable) {
    }
}
