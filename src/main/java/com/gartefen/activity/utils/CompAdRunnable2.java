package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.adv.CompAdvBean;

/**
 * Task for one comp ad. The ad is fixed at construction, so later changes to manager.compAd do not
 * affect it; run() plays its kept video.
 */
@NBSInstrumented
class CompAdRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final CompAdvBean compAd;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompAdRunnable2.class);
    }

    CompAdRunnable2(SplashAdManager manager, CompAdvBean compAd) {
        this.manager = manager;
        this.compAd = compAd;
    }

    @Override
    public void run() {
        manager.compAd = compAd;
        manager.d();
    }
}
