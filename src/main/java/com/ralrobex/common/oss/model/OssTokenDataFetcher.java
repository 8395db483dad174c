/*
 * Requests an OSS STS token over Retrofit and reports it to the given listener. On success the
 * listener is told first, then a non-null bean is cached through OssTokenManager. Special codes
 * and errors both reach onFailed with the message.
 */
package com.ralrobex.common.oss.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;

/**
 * desc   : 业务实现层，用来获取数据
 */
public class OssTokenDataFetcher extends BaseDataFetcher {

    /**
     * @description 获取STS TOKEN
     */
    public void getSTSToken(IOssTokenFetcherListener mListener) {
        request(getRetrofit().getStsToken(), new BaseObserver<OssTokenBean>() {

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if (mListener != null) {
                    mListener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(OssTokenBean bean) {
                // The listener is called even with a null bean; OssUploadUtil checks for that case
                // itself.
                if (mListener != null) {
                    mListener.onGetSTSTokenSuccess(bean);
                }
                // Saving comes after the callback, so the listener runs before the cached JSON is
                // updated.
                if (bean != null) {
                    Logger.e("保存 oss token");
                    OssTokenManager.getInstance().saveOssToken(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (mListener != null) {
                    mListener.onFailed(msg);
                }
            }
        });
    }

}
