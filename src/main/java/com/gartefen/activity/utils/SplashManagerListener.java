package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.network.bean.MetaBean;
import com.gartefen.activity.vm.SplashListener;

/**
 * Receives the result of the launch-ad request and hands it to the manager; a failure is an answer without
 * data.
 */
class SplashManagerListener implements SplashListener {
    final SplashAdManager manager;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashManagerListener.class);
    }

    SplashManagerListener(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetAdlFailed(String errCode) {
        SplashAdManager.access$000(manager, null);
    }

    @Override
    public void onGetAdlSuccess(LaunchPageBean launchData, MetaBean metaBean) {
        SplashAdManager.access$000(manager, launchData);
    }
}
