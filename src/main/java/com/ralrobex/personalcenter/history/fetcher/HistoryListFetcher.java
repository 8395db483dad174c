/*
 * Requests one page of the logged-in user's history list and relays the result to the
 * HistoryListCallback given at construction. loadHistoryList builds the query map and sends it
 * through the inherited Retrofit and request helpers. The anonymous observer maps three outcomes
 * onto the callback: success, special server codes and errors. Each of those three paths also sets
 * the shared AppConfig.apiVersionMajor to "2".
 */
package com.ralrobex.personalcenter.history.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.history.callback.HistoryListCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 获取 我的-历史记录列表
 */
public class HistoryListFetcher extends BaseDataFetcher {

    private HistoryListCallback listener;

    public HistoryListFetcher(HistoryListCallback listener) {
        this.listener = listener;
    }

    //==========================================historyList======================================

    /**
     * 获取历史记录列表
     */
    public void loadHistoryList(int pageIndex, int pageSize, String resourceType, long module) {
        // Returns with no request and no callback when not logged in, so callers get no error for
        // that case.
        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("type", resourceType);
        urlMap.put("pageNum", pageIndex);
        urlMap.put("pageSize", pageSize);
        // tagId is sent only for type "1" with a module other than -1; type "1" with module 5 adds
        // tagId=5, type "2" with module 5 adds nothing.
        if ("1".equals(resourceType) && -1 != module) {
            urlMap.put("tagId", module);
        }
        // Sends the value held when the map is built; the handlers below set it to "2", so
        // requests made after a response send "2".
        urlMap.put("operateTag", AppConfig.apiVersionMajor);
        request(getRetrofit().getInteractList(urlMap), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((InteractBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onHistoryListError(code, message);
                }
                AppConfig.apiVersionMajor = "2";
            }

            protected void handleResult(InteractBean data) {
                if (listener != null) {
                    listener.onHistoryListSuccess(data, 0);
                }
                AppConfig.apiVersionMajor = "2";
            }

            // Lets the base observer handle the error first, then reports it with code 1.
            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (listener != null) {
                    listener.onHistoryListError(1, message);
                }
                AppConfig.apiVersionMajor = "2";
            }
        });
    }
}
