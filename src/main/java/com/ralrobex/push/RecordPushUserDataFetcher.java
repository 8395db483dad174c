/*
 * Uploads the push client id to the server along with the device id, user id, app version and
 * fixed platform and tenancy values. recordPushUser skips blank ids. It also skips an upload when
 * the client id, user and device combination matches the one saved after the last success. As a
 * result, repeated client id callbacks cause one successful request per combination.
 */
package com.ralrobex.push;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.push.listener.PushRecordListener;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;

/**
 * 上传推送的用户信息
 */

public class RecordPushUserDataFetcher extends BaseDataFetcher {

    private PushRecordListener listener;

    public RecordPushUserDataFetcher(PushRecordListener listener) {
        this.listener = listener;

    }

    public void recordPushUser(final String cid) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("deviceId", ScreenUtils2.getDeviceId());
        params.put("cid", cid);
        params.put("userId", AppConfigStore.getUserId());
        params.put("appVersion", ScreenUtils2.getAppVersion());
        params.put("platform", 1);
        params.put("tenancy", 3);
        // The parameters are built first, but a blank cid returns before any request is made.
        if (StringUtils2.isBlank(cid)) {
            return;
        }
        // For example, cid "c1", user "u2" and device "d3" give "c1&u2&d3"; a change in any part
        // triggers a new upload.
        final String cacheKey = cid + "&" + AppConfigStore.getUserId() + "&" + ScreenUtils2.getDeviceId();
        if (AppConfigStore.getPushDeviceData().equals(cacheKey)) {
            return;
        }

        request(getRetrofit().pushDevice(getBody(params)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                // The listener may be null, in which case success only updates the cache key.
                if (listener != null) {
                    listener.onRecordSuccess(bean);
                }
                // The key is saved only on success, so a failed upload is tried again the next
                // time a client id arrives; errors are only logged.
                AppConfigStore.setPushDeviceData(cacheKey);
            }

            @Override
            public void _onError(String msg) {
                Logger.t("RecordPushUserDataFetcher").e(msg);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }



        });

    }

}
