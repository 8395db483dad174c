package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.launch.SplashAdBean;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for one splash ad, fixed at construction. onProgress(int) takes progress; the rest is
 * native.
 */
class SplashAdDownloadListener implements DownloadListener2 {
    final SplashAdManager manager;
    final SplashAdBean splashAdBean;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdDownloadListener.class);
    }

    SplashAdDownloadListener(SplashAdManager manager, SplashAdBean splashAdBean) {
        this.manager = manager;
        this.splashAdBean = splashAdBean;
    }

    @Override
    public native void onFailed();

    @Override
    public native void onProgress(int progress);

    @Override
    public native void onSuccess();
}
