/*
 * Runnable that, when run, calls onNotificationMessageClicked on the b field of the stored u. It
 * passes that u's a_4 field and the stored message, between the NBS instrumentation hooks.
 */
package com.vivo.push.d;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.vivo.push.model.UPSNotificationMessage;

@NBSInstrumented
final class w implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * UPS消息
     */
    final UPSNotificationMessage a;
    final u b;

    w(u handler, UPSNotificationMessage message) {
        this.b = handler;
        this.a = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The callback runs on whichever thread executes this Runnable.
        this.b.b.onNotificationMessageClicked(this.b.a_4, this.a);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
