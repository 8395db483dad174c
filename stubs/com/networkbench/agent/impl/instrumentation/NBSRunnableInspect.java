/* Stand-in for the Tingyun APM agent's per-runnable record, a field its build plugin adds to Runnable classes. */
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public NBSRunnableInspect() {
    }
}
