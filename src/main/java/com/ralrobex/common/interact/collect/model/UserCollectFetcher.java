/*
 * Builds and sends the add or delete collection request and passes its result to one
 * CollectCallback. collect builds a parameter map from the stored user id and type. It then adds
 * either the delete-all flag or a status with a content list, and sends the map through getBody to
 * addDelCollect. Special server codes and errors both go to onFailed, and success goes to
 * onSuccess. The observer reads the callback field when the response arrives, so the callback must
 * be set before the result comes back.
 */
package com.ralrobex.common.interact.collect.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectFetcher extends BaseDataFetcher {
    private CollectCallback callback;

    public void setCollectListener(CollectCallback callback) {
        this.callback = callback;
    }

    public void collect(AddDelCollectBean collectParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());

        // When delAll is "1", status and contentList are left out completely.
        if ("1".equals(collectParams.getDelAll())) {
            params.put("delAll", collectParams.getDelAll());
        } else {
            params.put("status", collectParams.getStatus());
            //设置收藏内容
            List<Map<String, Object>> contentList = new ArrayList<>();
            // getContentList must not be null here, because the loop would throw. Null entries
            // inside the list are skipped.
            for (AddDelCollectBean.ContentListBean contentListBean : collectParams.getContentList()) {
                if (contentListBean == null) {
                    continue;
                }
                Map<String, Object> contentMap = new HashMap<>();

                contentMap.put("contentId", contentListBean.getContentId());
                contentMap.put("contentType", contentListBean.getContentType());
                // The rel id and rel type are sent only when they are non-empty and not "0". For
                // example, a contentRelId of "0" is left out, while "57" is sent.
                if (StringUtils2.isNotEmpty(contentListBean.getContentRelId()) && !"0".equals(contentListBean.getContentRelId())) {
                    contentMap.put("contentRelId", contentListBean.getContentRelId());
                }
                if (StringUtils2.isNotEmpty(contentListBean.getRelType()) && !"0".equals(contentListBean.getRelType())) {
                    contentMap.put("relType", contentListBean.getRelType());
                }
                contentList.add(contentMap);
            }
            params.put("contentList", contentList);
        }

        request(getRetrofit().addDelCollect(getBody(params)), new BaseObserver<String>() {

            @Override
            protected void dealSpecialCode(int cat2Code, String msg) {
                // Special server codes count as failures and reach onFailed with the server's
                // message.
                if (callback != null) callback.onFailed(msg);
            }

            @Override
            protected void onSuccess(String s) {
                if (callback != null) callback.onSuccess(s);
            }

            @Override
            public void _onError(String msg) {
                if (callback != null) callback.onFailed(msg);
            }

        });
    }

}
