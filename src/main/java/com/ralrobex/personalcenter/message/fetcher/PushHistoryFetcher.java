/*
 * Requests one page of push history and passes it to a HistoryListCallback given at construction.
 * Success goes through handlePushData to onHistoryListSuccess, while dealSpecialCode and _onError
 * both go to onHistoryListError.
 */
package com.ralrobex.personalcenter.message.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.message.callback.HistoryListCallback;

import java.util.HashMap;
import java.util.Map;

public class PushHistoryFetcher extends BaseDataFetcher {
    private HistoryListCallback listener;

    public PushHistoryFetcher(HistoryListCallback listener) {
        this.listener = listener;
    }

    /**
     * pageNum and pageSize are sent as given, with no range check and no login test.
     */
    public void getPushData(int pageNum, int pageSize) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", pageNum);
        maps.put("pageSize", pageSize);

        request(getRetrofit().getPushList(maps), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handlePushData((InteractBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onHistoryListError(errorMsg);
                }
            }

            // Passes the InteractBean on without a null check, so a null body reaches the callback
            // as null.
            protected void handlePushData(InteractBean data) {
                if (listener != null) {
                    listener.onHistoryListSuccess(data);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onHistoryListError(errorMsg);
                }
            }
        });
    }
}
