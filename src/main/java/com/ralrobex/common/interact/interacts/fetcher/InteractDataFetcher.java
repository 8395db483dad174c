/*
 * Builds a query map for one piece of content and sends it to either the V1 or the V2
 * interaction-data endpoint. It forwards the single response bean or an error message to the
 * INewInteractDataListener given at construction.
 */
package com.ralrobex.common.interact.interacts.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.interacts.callback.INewInteractDataListener;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class InteractDataFetcher extends BaseDataFetcher {
    private final INewInteractDataListener mDataListener;

    public InteractDataFetcher(INewInteractDataListener listener) {
        this.mDataListener = listener;
    }

    public void oneInteractData(boolean isV1, String contentId, String contentType, String contentRelId, String channelId, String readFlag, String detail, int rmhPlatform) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        // A relation id of "0" counts as absent and is left out, as are empty channelId and
        // readFlag values; the other four keys are always put.
        if (!StringUtils2.isEmpty(contentRelId) && !"0".equals(contentRelId))
            map.put("contentRelId", contentRelId);
        if (!StringUtils2.isEmpty(channelId))
            map.put("channelId", channelId);
        if(!StringUtils2.isEmpty(readFlag))
            map.put("readFlag",readFlag);
        map.put("detail", detail);
        map.put("rmhPlatform", rmhPlatform);
        // isV1 picks the endpoint and the same map goes to either one. Both dealSpecialCode and
        // _onError report only the message, dropping the code. A null listener discards every
        // outcome.
        request(isV1 ? getRetrofit().getInteractDataV1(map) : getRetrofit().getInteractDataV2(map), new BaseObserver<InteractResponseDataBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }

            @Override
            public void onSuccess(InteractResponseDataBean bean) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }
        });
    }
}
