package com.gartefen.activity.utils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for one image, holding a path and a URL fixed at construction.
 */
class CompImageDownloadListener implements DownloadListener2 {
    final SplashAdManager manager;
    final String path;
    final String url;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompImageDownloadListener.class);
    }

    CompImageDownloadListener(SplashAdManager manager, String str, String str2) {
        this.manager = manager;
        this.path = str;
        this.url = str2;
    }

    @Override
    public native void onFailed();

    @Override
    public native void onProgress(int progress);

    @Override
    public native void onSuccess();
}
