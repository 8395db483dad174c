/*
 * Skip-view click listener, attached in SplashAdManager.a(ViewGroup). A tap ends the splash at
 * once, however much of the countdown is left.
 */
package com.gartefen.activity.utils;

import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The skip button's click listener: the splash ends and the main screen shows.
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
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // b() returns at once if the splash is already over, so repeat taps do nothing; otherwise
        // it stops the countdown and video, hides the container and shows the main screen.
        manager.b();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
