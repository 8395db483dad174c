/*
 * Posts a list of content references as a request body to fetch their view history, and forwards
 * the InteractBean or an error to the ViewListCallback given at construction. Unlike the history
 * list fetcher, it sends the request only for users who are not logged in.
 */
package com.ralrobex.personalcenter.history.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.request.RelContentBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.history.callback.ViewListCallback;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewListFetcher extends BaseDataFetcher {
    private ViewListCallback listener;

    public ViewListFetcher(ViewListCallback listener) {
        this.listener = listener;
    }

    //获取浏览历史数据
    public void loadViewList(List<RelContentBean> list) {
        // An empty list ends the call with no request and no callback.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // 仅在未登录时请求
        if (PDUtils.isLogin()) {
            return;
        }

        Map<String, Object> urlMap = new HashMap<>();
        // The list goes under the key "contents", and getBody turns the map into the request body.
        urlMap.put("contents", list);
        request(getRetrofit().getViewList(getBody(urlMap)), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((InteractBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.getViewListError(code, message);
                }
            }

            protected void handleResult(InteractBean data) {
                if (listener != null) {
                    listener.getViewListSuccess(data);
                }
            }

            // Transport errors are reported with code 1, while dealSpecialCode passes the server
            // code through.
            @Override
            protected void _onError(String message) {
                if (listener != null) {
                    listener.getViewListError(1, message);
                }
            }
        });
    }
}
