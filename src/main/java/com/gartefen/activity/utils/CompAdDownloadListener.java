package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for a comp ad. onProgress(int) takes progress; onFailed() and onSuccess() are native and carry the
 * other outcomes.
 */
class CompAdDownloadListener implements DownloadListener2 {
    final SplashAdManager manager;
    final CompAdvBean compAd;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompAdDownloadListener.class);
    }

    CompAdDownloadListener(SplashAdManager manager, CompAdvBean compAdvBean) {
        this.manager = manager;
        this.compAd = compAdvBean;
    }

    @Override
    public native void onFailed();

    @Override
    public native void onProgress(int progress);

    @Override
    public native void onSuccess();
}
