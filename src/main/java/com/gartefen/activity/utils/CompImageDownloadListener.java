package com.gartefen.activity.utils;

import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for one image of the comp ad, holding a path and a URL fixed at construction: the image
 * there, it shows on the main thread; the download failed, the main screen.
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
    public void onFailed() {
        ThreadPoolUtil.postToMainThread(new SplashAdRunnable11(manager));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        ThreadPoolUtil.postToMainThread(new CompAdImageRunnable3(manager, url, manager.compAd));
    }
}
