/*
 * Fetches the list of OSS upload parameters once, caches it in this fetcher, and hands the
 * listener the entry whose type matches the requested one. Later calls on the same instance with a
 * non-empty cache answer synchronously with no network request. Failures reach the listener and
 * leave the cache unchanged.
 */
package com.ralrobex.common.oss.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssBucketParamsListener;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

/**
 * desc   : 业务实现层，用来获取数据
 */
public class OssBucketDataFetcher extends BaseDataFetcher {

    private OssBucketParamsListener paramsListener;

    public void setParamsListener(OssBucketParamsListener paramsListener) {
        this.paramsListener = paramsListener;
    }

    /**
     * Filled by the first successful response and kept for this fetcher's lifetime.
     */
    private List<OssParamsBean> ossParamsBeanList;

    /**
     * @description 使用retrofit 方式获取list 对象，已缓存时直接返回
     */
    public void getOssParams(String type) {

        // With a cached list and no listener, the call does nothing at all.
        if (!CollectionUtils.isEmpty(ossParamsBeanList)) {
            if (paramsListener != null) {
                OssParamsBean bean = getOssParamsBeanByType(ossParamsBeanList, type);
                paramsListener.onGetOssBucketSuccess(bean);
            }
            return;
        }


        request(getRetrofit().getOssParams(), new BaseObserver<List<OssParamsBean>>() {

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if (paramsListener != null) {
                    paramsListener.onGetOssBucketFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<OssParamsBean> list) {
                // The list is cached even when no listener is set.
                ossParamsBeanList = list;
                if (paramsListener != null) {
                    OssParamsBean bean = getOssParamsBeanByType(list, type);
                    paramsListener.onGetOssBucketSuccess(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (paramsListener != null) {
                    paramsListener.onGetOssBucketFailed(msg);
                }
            }
        });
    }

    /**
     * Returns the first non-null entry whose type equals the argument. If nothing matches or the
     * list is empty, it returns a new empty OssParamsBean, not null. Example: types ["report",
     * "feedback"] with type "feedback" return the second entry.
     */
    private OssParamsBean getOssParamsBeanByType(List<OssParamsBean> list, String type) {
        OssParamsBean bean = new OssParamsBean();
        if (list == null || list.size() <= 0) {
            return bean;
        }
        for (int i = 0; i < list.size(); i++) {
            OssParamsBean ossParamsBean = list.get(i);
            if (ossParamsBean == null) {
                continue;
            }
            if (ossParamsBean.type.equals(type)) {
                bean = ossParamsBean;
                break;
            }
        }

        return bean;
    }

}
