/*
 * Requests the content OSS bucket parameters over Retrofit and forwards the result to one
 * listener. getOssParams hands the call to BaseDataFetcher.request with a BaseObserver. On success
 * that observer passes the bean on, and on special codes or errors it reports the message as a
 * failure.
 */
package com.ralrobex.common.oss.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.ContentOssBucketParamsListener;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.network.BaseObserver;

/**
 * desc   : 业务实现层，用来获取数据
 */
public class ContentOssBucketDataFetcher extends BaseDataFetcher {

    /**
     * Must be set before getOssParams; with a null listener every outcome is dropped, and no
     * result is cached.
     */
    private ContentOssBucketParamsListener paramsListener;

    public void setParamsListener(ContentOssBucketParamsListener paramsListener) {
        this.paramsListener = paramsListener;
    }

    /**
     * @description 使用retrofit 方式获取oss bucket 参数
     */
    public void getOssParams(){
        request(getRetrofit().getContentOssParams(),new BaseObserver<OssBucketBean>(){

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if(paramsListener!=null){
                    paramsListener.onGetOssBucketFailed(msg);
                }
            }

            @Override
            public void onSuccess(OssBucketBean bean) {
                if(paramsListener!=null){
                    paramsListener.onGetOssBucketSuccess(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if(paramsListener!=null){
                    paramsListener.onGetOssBucketFailed(msg);
                }
            }
        });
    }

}
