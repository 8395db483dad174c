/*
 * Asks the server for the like and collect status of a batch of displayed works. It uses the same
 * weakly held instance scheme as LikeTools. queryLikeStatus builds a new QueryLikeStatusFetcher
 * for each call and forwards its result to the caller's callback. When the user is not logged in,
 * the request is skipped and the callback fails with a single-space message.
 */
package com.ralrobex.common.interact.like;

import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.interact.like.model.QueryLikeStatusFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class QueryLikeStatusTools {

    private static WeakReference<QueryLikeStatusTools> instance;

    public static QueryLikeStatusTools getInstance() {
        QueryLikeStatusTools tools = instance == null ? null : instance.get();
        if (tools == null) {
            tools = new QueryLikeStatusTools();
            instance = new WeakReference<>(tools);
        }
        return tools;
    }

    public void queryLikeStatus(List<DisplayWorkInfoBean> dataList, QueryLikeStatusCallback callback) {
        // Each query reports to the callback it was given.
        QueryLikeStatusFetcher fetcher = new QueryLikeStatusFetcher();
        fetcher.setLikeCallback(new QueryLikeStatusCallback() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
        // When the list is empty or every item lacks an id or source, the fetcher returns without
        // a request, and neither callback method fires.
        if (PDUtils.isLogin()) {
            fetcher.sendBatchLikeAndCollectStatusRequest(dataList);
        } else {
            if (callback != null) {
                callback.onFailed(" ");
            }
        }
    }

}
