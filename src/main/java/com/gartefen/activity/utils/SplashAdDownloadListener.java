package com.gartefen.activity.utils;

import android.text.TextUtils;

import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.launch.SplashAdBean;
import com.ralrobex.toolset.download.DownloadListener2;

/**
 * Download callbacks for one splash ad, fixed at construction: its file there, the ad shows on the main thread
 * (its video, else its picture); the download failed, the main screen.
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
    public void onFailed() {
        ThreadPoolUtil.postToMainThread(new SplashAdRunnable11(manager));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        ThreadPoolUtil.postToMainThread(TextUtils.isEmpty(splashAdBean.bootVideoScreenUrl)
                ? new SplashAdRunnable8(manager, splashAdBean) : new SplashAdRunnable9(manager, splashAdBean));
    }
}
