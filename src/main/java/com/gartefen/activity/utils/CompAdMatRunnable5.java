/*
 * Task that keeps a manager, a comp ad's material info and the comp ad, all final and set once,
 * for a run() with no Java body; the static block loads the native code that run() and its
 * listener's callbacks are bound to.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;

@NBSInstrumented
class CompAdMatRunnable5 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final CompAdvMatInfoBean compAdMatInfo;
    final CompAdvBean compAd;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompAdMatRunnable5.class);
    }

    /**
     * The three references are stored as given, with no null checks.
     */
    CompAdMatRunnable5(SplashAdManager manager, CompAdvMatInfoBean compAdvMatInfoBean, CompAdvBean compAdvBean) {
        this.manager = manager;
        this.compAdMatInfo = compAdvMatInfoBean;
        this.compAd = compAdvBean;
    }

    @Override
    public native void run();
}
