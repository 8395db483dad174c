/*
 * Task that keeps a manager and a splash ad, both final and set at construction, for a run() whose
 * body is native code bound when the static block runs.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.launch.SplashAdBean;

@NBSInstrumented
class SplashAdRunnable10 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final SplashAdBean splashAdBean;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdRunnable10.class);
    }

    SplashAdRunnable10(SplashAdManager manager, SplashAdBean splashAdBean) {
        this.manager = manager;
        this.splashAdBean = splashAdBean;
    }

    /**
     * No Java body: calling run() enters the native code registered for this class.
     */
    @Override
    public native void run();
}
