package com.gartefen.activity.utils;

import com.bumptech.glide.Glide;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.launch.SplashAdBean;

import java.io.File;

/**
 * Task holding a manager and a splash ad fixed at construction; run() puts the ad's kept picture into the
 * manager's image view (SplashAdRunnable8Listener hears how it went).
 */
@NBSInstrumented
class SplashAdRunnable8 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final SplashAdBean splashAdBean;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdRunnable8.class);
    }

    SplashAdRunnable8(SplashAdManager manager, SplashAdBean splashAdBean) {
        this.manager = manager;
        this.splashAdBean = splashAdBean;
    }

    @Override
    public void run() {
        Glide.with(manager.adImageView)
                .load(new File(SplashAdManager.keptFile(manager.adImageView.getContext(), splashAdBean.bootScreenUrl)))
                .listener(new SplashAdRunnable8Listener(this))
                .into(manager.adImageView);
    }
}
