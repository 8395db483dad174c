package com.gartefen.activity.utils;

import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for a comp ad's video: its file there, the video plays on the main thread; the download
 * failed, the main screen.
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
    public void onFailed() {
        ThreadPoolUtil.postToMainThread(new SplashAdRunnable11(manager));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        ThreadPoolUtil.postToMainThread(new CompAdRunnable2(manager, compAd));
    }
}
