package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * Task holding only the manager; run() ends the splash (an ad's file could not be had).
 */
@NBSInstrumented
class SplashAdRunnable11 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdRunnable11.class);
    }

    SplashAdRunnable11(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.b();
    }
}
