/*
 * Sends one share-count report. shareSuccessNotice builds the body from the content fields, the
 * platform code and type, plus the current user's avatar URL and name from AppConfigStore. It then
 * issues the request and routes the outcome to the callback stored by setShareCallback. That
 * callback must be set before the call, or the result is dropped.
 */
package com.ralrobex.common.interact.share.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.share.callback.ShareCallback;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * desc :分享次数上报
 */

public class AddShareCountFetcher extends BaseDataFetcher {

    private ShareCallback shareCallback;

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * 上报分享成功
     */
    public void shareSuccessNotice(String contentId, String contentType, String contentRelId, String relType, String reportPlatform, String like, String title) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contentId", contentId);
        paramsMap.put("contentType", contentType);
        // The optional relation fields are omitted when empty or "0". A contentRelId of "0"
        // therefore sends no contentRelId key at all, rather than the value "0".
        if (!TextUtils.isEmpty(contentRelId) && !"0".equals(contentRelId)) {
            paramsMap.put("contentRelId", contentRelId);
        }
        if (!TextUtils.isEmpty(relType) && !"0".equals(relType)) {
            paramsMap.put("relType", relType);
        }
        paramsMap.put("shareOpt", reportPlatform);
        // A blank like value is reported as "1", so the type key is always present and non-blank.
        if (StringUtils2.isBlank(like)) {
            like = "1";
        }
        paramsMap.put("type", like);
        paramsMap.put("title", title);
        // Avatar URL and user name are read at call time, so they reflect the profile stored at
        // that moment.
        paramsMap.put("userHeaderUrl", AppConfigStore.getAvatarUrl());
        paramsMap.put("userName", AppConfigStore.getUserName());
        // The special-code and error paths both call onFailed, each with the message it received.
        request(getRetrofit().addShareCount(getBody(paramsMap)), new BaseObserver<String>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (shareCallback != null) {
                    shareCallback.onFailed(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (shareCallback != null) {
                    shareCallback.onSuccess(result);
                }
            }

            @Override
            public void _onError(String message) {
                if (shareCallback != null) {
                    shareCallback.onFailed(message);
                }
            }
        });
    }
}
