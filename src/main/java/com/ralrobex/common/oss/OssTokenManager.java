/*
 * Lazily created singleton that requests fresh OSS STS tokens and caches the latest one as JSON.
 * getOssToken wraps the shared OssTokenDataFetcher in a new OssTokenViewModel for each request. On
 * success, OssTokenDataFetcher calls back saveOssToken, which stores the bean under a fixed key
 * through AppConfigStore.
 */
package com.ralrobex.common.oss;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.oss.model.OssTokenDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.oss.view.OssTokenViewModel;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;

/**
 * oss token 管理类
 */
public class OssTokenManager {

    private static OssTokenManager instance = null;

    private static OssTokenDataFetcher dataFetcher = null;

    private static final String OSS_KEY = "rmrb_oss_token";

    public static OssTokenManager getInstance() {
        if (instance == null) {
            synchronized (OssTokenManager.class) {
                if (instance == null) {
                    instance = new OssTokenManager();
                    dataFetcher = new OssTokenDataFetcher();
                }
            }
        }
        return instance;
    }


    /**
     * 保存ossToken
     */
    public void saveOssToken(OssTokenBean ossToken) {
        // A null token is ignored, so any JSON cached earlier stays in place.
        if (ossToken != null) {
            AppConfigStore.cacheNetworkData(OSS_KEY, GsonUtils.toJson(ossToken));
        }
    }

    /**
     * 获取ossToken
     */
    public void getOssToken(IOssTokenFetcherListener listener) {
        // Each call starts a new network request; the cached token is never read back here.
        Logger.e("请求新的oss token");
        OssTokenViewModel viewModel = new OssTokenViewModel(dataFetcher);
        viewModel.getSTSToken(listener);
    }

}
