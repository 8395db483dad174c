/*
 * Runnable that, when run, calls onPublish on the b field of the stored x. It passes that x's a_4
 * field and the results of h() and g() on the stored command, between the NBS instrumentation
 * hooks.
 */
package com.vivo.push.d;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class y implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final com.vivo.push.b.r a;
    final x b;

    y(x receiver, com.vivo.push.b.r command) {
        this.b = receiver;
        this.a = command;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.b.b.onPublish(this.b.a_4, this.a.h(), this.a.g());
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
