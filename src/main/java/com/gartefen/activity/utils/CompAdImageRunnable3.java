package com.gartefen.activity.utils;

import com.bumptech.glide.Glide;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.adv.CompAdvBean;

import java.io.File;

/**
 * Task holding a material image URL and its comp ad, both fixed at construction; run() puts the kept image into
 * the manager's image view (CompAdImageRunnable3Listener hears how it went).
 */
@NBSInstrumented
class CompAdImageRunnable3 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SplashAdManager manager;
    final String matImageUrl;
    final CompAdvBean compAd;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompAdImageRunnable3.class);
    }

    CompAdImageRunnable3(SplashAdManager manager, String str, CompAdvBean compAdvBean) {
        this.manager = manager;
        this.matImageUrl = str;
        this.compAd = compAdvBean;
    }

    @Override
    public void run() {
        Glide.with(manager.adImageView)
                .load(new File(SplashAdManager.keptFile(manager.adImageView.getContext(), matImageUrl)))
                .listener(new CompAdImageRunnable3Listener(this))
                .into(manager.adImageView);
    }
}
