/*
 * Ties a runnable to an androidx Lifecycle so that a posted wrapper stops invoking it once the
 * lifecycle is destroyed. The constructor gives each instance an id, registers a lifecycle
 * observer for that id and puts the instance into a static map; transfer then swaps the instance
 * for a proxy holding only the id, which looks the runnable up when it runs. ON_DESTROY removes
 * the map entry, so a proxy run afterwards finds nothing and only logs.
 */
package com.calnolor.wheat.ability.thread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicLong;

/**
 * ライフサイクルと連動した Runnable のラップ.
 */
@NBSInstrumented
public abstract class LifecycleRunnable implements Runnable {
    private static final String TAG = "LifecycleRunnable";

    private static final AtomicLong RUNNABLE_ID_COUNTER = new AtomicLong();
    /**
     * Holds the strong reference to each registered runnable between construction and ON_DESTROY;
     * the concurrent map lets proxies read it from whatever thread runs them.
     */
    private static final ConcurrentHashMap<Long, LifecycleRunnable> RUNNABLE_CACHE = new ConcurrentHashMap<>();

    private final long runnableId;
    private final boolean isValid;
    public transient NBSRunnableInspect nbsHandler;

    public LifecycleRunnable(Lifecycle lifecycle) {
        this.nbsHandler = new NBSRunnableInspect();
        if (lifecycle != null) {
            this.isValid = true;
            // Ids start at 0 and grow by one per registered instance, so -1, used for a null
            // lifecycle, never matches a cache key.
            this.runnableId = RUNNABLE_ID_COUNTER.getAndIncrement();
            lifecycle.addObserver(new InnerLifecycleObserver(runnableId));
            RUNNABLE_CACHE.put(this.runnableId, this);
            // An instance built against an already destroyed lifecycle is taken straight back out
            // of the cache, so its proxy never runs it.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                RUNNABLE_CACHE.remove(this.runnableId);
            }
            Logger2.log(TAG, "register runnable:" + runnableId);
        } else {
            this.isValid = false;
            this.runnableId = -1;
            Logger2.log(TAG, "lifecycle is null");
        }
    }

    static Runnable transfer(Runnable runnable) {
        if (runnable instanceof LifecycleRunnable) {
            LifecycleRunnable lifecycleRunnable = ((LifecycleRunnable) runnable);
            // A null lifecycle makes the instance invalid, and it is returned unchanged, like any
            // runnable of another class.
            if (lifecycleRunnable.isValid) {
                return new RunnableIdProxy(lifecycleRunnable.runnableId);
            }
        }
        return runnable;
    }

    @NBSInstrumented
    private static class RunnableIdProxy implements Runnable {
        /**
         * Only the id is held; the runnable is looked up in the cache
         * when run, so it is not kept alive after being removed.
         */
        private final long runnableId;
        public transient NBSRunnableInspect nbsHandler;

        RunnableIdProxy(long runnableId) {
            this.nbsHandler = new NBSRunnableInspect();
            this.runnableId = runnableId;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Runnable runnable = RUNNABLE_CACHE.get(runnableId);
            if (runnable != null) {
                runnable.run();
            } else {
                Logger2.log(TAG, "runnable is released");
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {
        private final long runnableId;

        InnerLifecycleObserver(long runnableId) {
            this.runnableId = runnableId;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Logger2.log(TAG, "remove runnable id:" + runnableId);
            RUNNABLE_CACHE.remove(runnableId);
        }

    }
}
