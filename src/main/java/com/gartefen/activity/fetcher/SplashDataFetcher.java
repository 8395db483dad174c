/*
 * Requests the launch-screen ad for a given size and reports it to a SplashListener; also
 * downloads files through the shared FileDownloader. fetchSplashAd adds the stored province, city
 * and district codes when present and sends getSplashAdInfo. The four-argument onSuccess passes
 * the data and its meta to onGetAdlSuccess, while special codes and errors both go to
 * onGetAdlFailed.
 */
package com.gartefen.activity.fetcher;

import android.content.Context;
import android.text.TextUtils;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.download.DownloadListener2;
import com.ralrobex.toolset.download.FileDownloader;
import com.gartefen.activity.vm.SplashListener;

import java.util.HashMap;

public class SplashDataFetcher extends BaseDataFetcher {

    /**
     * Given at construction and replaceable through setViewModel; it may be null, and each
     * callback checks it.
     */
    private SplashListener viewModel;

    static {
        // Runs once at class initialization (no native method of this class is left).
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashDataFetcher.class);
    }

    public SplashDataFetcher(SplashListener viewModel) {
        this.viewModel = viewModel;
    }

    public void setViewModel(SplashListener viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 获取开屏广告
     *
     * @param width
     * @param height
     */
    public void fetchSplashAd(String width, String height) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("width", width);
        map.put("height", height);
        // Location keys are added only when set. Example: with only a city area code stored, the
        // map holds width, height and provinceCode.
        if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
            map.put("provinceCode", AppConfigStore.getCityAreaCode());
        }
        if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
            map.put("cityCode", AppConfigStore.getCountyAreaCode());
        }
        if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
            map.put("districtCode", AppConfigStore.getDistrictCode());
        }
        request(getRetrofit().getSplashAdInfo(map),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleLaunchPage((LaunchPageBean) data);
                    }

                    @Override
                    protected void onSuccess(Object data, MetaBean meta, String url, int statusCode) {
                        handleSplashAd((LaunchPageBean) data, meta, url, statusCode);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        if (viewModel != null) {
                            // Special codes and request errors both end in onGetAdlFailed with
                            // only the message, so the listener cannot tell them apart.
                            viewModel.onGetAdlFailed(message);
                        }
                    }

                    protected void handleSplashAd(LaunchPageBean data, MetaBean meta, String url, int statusCode) {
                        if (viewModel != null) {
                            // url and statusCode are dropped; the listener gets only the data and
                            // meta.
                            viewModel.onGetAdlSuccess(data, meta);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (viewModel != null) {
                            viewModel.onGetAdlFailed(message);
                        }
                    }

                    /** The answer goes on whole to the listener (handleSplashAd, which runs next). */
                    public void handleLaunchPage(LaunchPageBean launchPageBean) {
                    }
                });
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url
     * @param downloadListener
     */
    public void downloadFile(Context context, String url, DownloadListener2 downloadListener) {
        // The listener is handed straight to FileDownloader's shared instance; this fetcher keeps
        // no download state.
        FileDownloader.getInstance().download(context, url, downloadListener);
    }

}
