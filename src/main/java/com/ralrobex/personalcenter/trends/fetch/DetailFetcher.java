/*
 * Loads one dynamic detail for a content id and reports the result to a TrendsDetailListener. It
 * builds a parameter map, sends it through the inherited request helper, and maps the response to
 * one of three callbacks: success with the first item, empty, or failed. An empty content id fails
 * at once and sends no request. The listener may be null, and every callback call checks for it
 * first.
 */
package com.ralrobex.personalcenter.trends.fetch;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.trends.vm.TrendsDetailListener;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情数据获取Fetcher
 */
public class DetailFetcher extends BaseDataFetcher {

    /**
     * Receives every outcome of loadDetail; when null, results are silently dropped.
     */
    private TrendsDetailListener callback;

    public DetailFetcher(TrendsDetailListener callback) {
        this.callback = callback;
    }

    /**
     *  加载动态详情
     */
    public void loadDetail(String contentId, String relId, String relType){
        Map<String, Object> objectMap = new HashMap<>();
        // Without a content id there is nothing to ask for, so the failure callback fires with
        // type 0 and an empty message, and no network call is made.
        if (StringUtils2.isEmpty(contentId)) {
            if (null != callback) {
                callback.onGetDetailFailed(0, "");
            }
            return;
        }
        objectMap.put("contentId", contentId);
        // Optional keys are sent only when non-empty, so the map holds one to three entries; e.g.
        // contentId "a", relId "" and relType "2" send only contentId and relType.
        if (StringUtils2.isNotEmpty(relId)) {
            objectMap.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            objectMap.put("relType", relType);
        }
        request(getRetrofit().getOneNewsDetail(objectMap), new BaseObserver() {
            @Override
            protected void onSuccess(Object entity) {
               // The body is cast to a list of detail beans; onListLoaded decides between empty
               // and success.
               onListLoaded((List<NewsDetailBean>) entity);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if(null!=callback){
                    // Server-side special codes report type 0 with the server message, while
                    // _onError below reports type 1, so listeners can tell the two failure paths
                    // apart.
                    callback.onGetDetailFailed(0, message);
                }
            }

            protected void onListLoaded(List<NewsDetailBean> list) {
                if (CommonUtils2.isEmpty(list)) {
                    if (null != callback) {
                        callback.onGetDetailIsEmpty();
                    }
                    return;
                }
                if (null != callback) {
                    // Only the first bean is delivered; any further items in the list are ignored.
                    callback.onGetDetailSuccess(list.get(0));
                }
            }

            @Override
            public void _onError(String exception) {
                if(null!=callback){
                    callback.onGetDetailFailed(1, exception);
                }
            }
        });
    }
}
