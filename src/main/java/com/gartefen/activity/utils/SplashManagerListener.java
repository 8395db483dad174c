package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.network.bean.MetaBean;
import com.gartefen.activity.vm.SplashListener;

/**
 * Receives the result of the launch-ad request. Both success and failure are handled in native
 * code tied to the manager.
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
    public native void onGetAdlFailed(String errCode);

    @Override
    public native void onGetAdlSuccess(LaunchPageBean launchData, MetaBean metaBean);
}
