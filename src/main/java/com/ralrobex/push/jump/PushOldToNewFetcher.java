/*
 * Asks the server, through the oldPushToNew Retrofit call, to turn a type/id/topic tuple taken
 * from a push's view type into a PushOldToNewBean. The outcome goes to the PushJumpCallback given
 * at construction. Success passes the bean; a special response code or an error passes null.
 */
package com.ralrobex.push.jump;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.PushOldToNewBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class PushOldToNewFetcher extends BaseDataFetcher {
    private PushJumpCallback callback;

    public PushOldToNewFetcher(PushJumpCallback callback) {
        this.callback = callback;
    }

    /**
     * A zero type or topicType leaves that key out. Null or empty ids are sent as "", so
     * relTargetId and targetId are always present. For example, (2, null, "9", 3) gives {type:2,
     * relTargetId:"", targetId:"9", topicType:3}.
     */
    public void fetchPushToNew(int type, String relTargetId, String targetId, int topicType) {
        Map<String, Object> params = new HashMap<>(16);
        if (type != 0) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(relTargetId)) {
            params.put("relTargetId", relTargetId);
        } else {
            params.put("relTargetId", "");
        }
        if (!TextUtils.isEmpty(targetId)) {
            params.put("targetId", targetId);
        } else {
            params.put("targetId", "");
        }
        if (topicType != 0) {
            params.put("topicType", topicType);
        }
        request(getRetrofit().oldPushToNew(params), new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                // The cast requires the observer's success object to be a PushOldToNewBean.
                deliverResult((PushOldToNewBean) t);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (callback != null) {
                    callback.after(null);
                }
            }

            @Override
            public void _onError(String e) {
                if (callback != null) {
                    callback.after(null);
                }
            }

            // Unlike the two failure paths, this calls the callback without a null check, so
            // success needs a non-null callback.
            public void deliverResult(PushOldToNewBean data) {
                callback.after(data);
            }
        });
    }
}
