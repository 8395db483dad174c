/*
 * Builds one batch request for the like and collect status of several works. It sends the request
 * through BaseDataFetcher's request with a BaseObserver. Each usable item becomes a map holding
 * contentId and contentType, plus relation fields that are present only when they are non-empty
 * and not "0". The maps are sent under "contentList". The observer reads likeStatusCallback when
 * the reply arrives, so setLikeCallback must be called before a response can come back. Server
 * special codes and errors both end in onFailed.
 */
package com.ralrobex.common.interact.like.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryLikeStatusFetcher extends BaseDataFetcher {

    private QueryLikeStatusCallback likeStatusCallback;

    public void setLikeCallback(QueryLikeStatusCallback callback) {
        this.likeStatusCallback = callback;
    }

    public void sendBatchLikeAndCollectStatusRequest(List<DisplayWorkInfoBean> listV) {
        // An empty list returns with no request and no callback, so the caller hears nothing.
        if (ArrayUtil.isEmpty(listV)) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        List<Map<String, Object>> paramList = new ArrayList<>();
        for (DisplayWorkInfoBean item : listV) {
            if (item == null) {
                continue;
            }
            Map<String, Object> param = new HashMap<>();
            String contentId = item.getContentId();
            if (StringUtils2.isNullOrEmpty(contentId)) {
                continue;
            }
            param.put("contentId", contentId);
            String contentType = item.getContentSource();
            if (StringUtils2.isNullOrEmpty(contentType)) {
                continue;
            }
            param.put("contentType", contentType);
            // "0" counts as absent. An item with relId "0" sends no contentRelId key.
            if (!TextUtils.isEmpty(item.getContentRelId()) && !"0".equals(item.getContentRelId())) {
                param.put("contentRelId", item.getContentRelId());
            }
            if (!TextUtils.isEmpty(item.getRelType()) && !"0".equals(item.getRelType())) {
                param.put("relType", item.getRelType());
            }
            paramList.add(param);
        }
        // Reached with an empty list when every item was skipped. Again no request is made and no
        // callback fires.
        if (CommonUtils2.isEmpty(paramList)) {
            return;
        }
        paramsMap.put("contentList", paramList);
        request(getRetrofit().batchLikeAndCollectStatus(getBody(paramsMap)), new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (likeStatusCallback != null) {
                    likeStatusCallback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<DisplayWorkInfoBean> data) {
                if (likeStatusCallback != null) {
                    likeStatusCallback.onSuccess(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (likeStatusCallback != null) {
                    likeStatusCallback.onFailed(msg);
                }
            }
        });
    }
}
