package com.gartefen.activity.utils;

import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener that forwards to native code and keeps a reference to the manager.
 */
@NBSInstrumented
class SplashClickListener implements View.OnClickListener {
    final SplashAdManager manager;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashClickListener.class);
    }

    SplashClickListener(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onClick(View v);
}
