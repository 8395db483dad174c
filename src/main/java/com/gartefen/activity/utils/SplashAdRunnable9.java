/*
 * SplashAdDownloadListener posts this task to the main thread when the splash ad has a video url,
 * and it hands that ad to the manager to play.
 */
package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.launch.SplashAdBean;

/**
 * Task holding a manager and a splash ad fixed at construction; run() plays the ad's kept video.
 */
@NBSInstrumented
class SplashAdRunnable9 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final SplashAdBean splashAdBean;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdRunnable9.class);
    }

    SplashAdRunnable9(SplashAdManager manager, SplashAdBean splashAdBean) {
        this.manager = manager;
        this.splashAdBean = splashAdBean;
    }

    @Override
    public void run() {
        // This must come first, because manager.c() reads splashAd.bootVideoScreenUrl to find the
        // kept file.
        manager.splashAd = splashAdBean;
        // c() does nothing once isAdShow is false, so a download that ends after the splash is
        // gone plays no video.
        manager.c();
    }
}
