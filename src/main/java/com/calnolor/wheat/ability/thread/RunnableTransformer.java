/*
 * Lets a runnable be posted without the posted object keeping it alive: the constructor stores the
 * instance in the caller's RunnableHolder and keeps a weak reference to itself, and transfer wraps
 * it in a runnable that reaches it only through that reference. Once the holder and any other
 * strong references are gone and the instance is collected, running the wrapper just logs.
 */
package com.calnolor.wheat.ability.thread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.util.Logger2;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用执行、能够避免内存泄漏的 Runnable.
 */
@NBSInstrumented
public abstract class RunnableTransformer implements Runnable {
    private static final String TAG = "AutoReleaseRunnable";
    private final WeakReference<RunnableTransformer> ref;
    public transient NBSRunnableInspect nbsHandler;

    public RunnableTransformer(RunnableHolder holder) {
        this.nbsHandler = new NBSRunnableInspect();
        // Without a holder no weak reference is made, and transfer hands back the instance itself,
        // so whatever receives it holds it strongly.
        if (holder == null) {
            this.ref = null;
            Logger2.log(TAG, "deposit holder is null");
        } else {
            holder.add(this);
            this.ref = new WeakReference<>(this);
        }
    }

    /*
     * Wraps a registered RunnableTransformer into a runnable that only holds a weak reference to it.
     */
    static Runnable transfer(Runnable runnable) {
        WeakReference<RunnableTransformer> ref = null;
        if (runnable instanceof RunnableTransformer) {
            ref = ((RunnableTransformer) runnable).getRef();
        }
        if (ref != null) {
            return new WeakRefRunnable(runnable);
        } else {
            return runnable;
        }
    }

    private WeakReference<RunnableTransformer> getRef() {
        return ref;
    }

    @NBSInstrumented
    private static final class WeakRefRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler;
        /*
         * The wrapped runnable is only reachable through this weak reference.
         */
        private final WeakReference<RunnableTransformer> autoReleaseRunnableRef;

        private WeakRefRunnable(Runnable runnable) {
            this.nbsHandler = new NBSRunnableInspect();
            // The instanceof test is repeated here; with a null reference, run() skips straight to
            // the closing instrumentation call.
            this.autoReleaseRunnableRef = (runnable instanceof RunnableTransformer) ?
                    ((RunnableTransformer) runnable).getRef() : null;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (autoReleaseRunnableRef != null) {
                final RunnableTransformer runnable = autoReleaseRunnableRef.get();
                if (runnable != null) {
                    runnable.run();
                } else {
                    Logger2.log(TAG, "runnable is released");
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
