/*
 * Collects device and app identifiers into a parameter map, sends it through the inherited request
 * helper to the device-info endpoint, and reports the outcome to the listener set beforehand.
 * Success delivers the payload as UserDeviceData. Special server codes and errors both arrive as
 * onGetDeviceInfoFailed with a message. If no listener is set, every outcome is dropped.
 */
package com.ralrobex.umeng.device;

import android.os.Build;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.UserDeviceData;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.umeng.callback2.DeviceInfoCallback;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoFetcher extends BaseDataFetcher {

    private DeviceInfoCallback listener;

    public void setListener(DeviceInfoCallback listener) {
        this.listener = listener;
    }

    public void requestDeviceInfo(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", ScreenUtils2.getDeviceId());
        params.put("appVersion", ScreenUtils2.getAppVersion());
        params.put("platform", 1);
        params.put("brand", Build.BRAND);
        params.put("tenancy", 3);
        // There is no separator, so release 13 becomes "Android13".
        params.put("modelSystemVersion", "Android" + Build.VERSION.RELEASE);
        // userId is sent only when StringUtils2 reports uid as non-empty.
        if (!StringUtils2.isEmpty(uid)) {
            params.put("userId", uid);
        }

        request(getRetrofit().getDeviceInfo(getBody(params)), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleDeviceInfo((UserDeviceData) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onGetDeviceInfoFailed(msg);
                }
            }

            // Not an override; only onSuccess calls it.
            protected void handleDeviceInfo(UserDeviceData data) {
                if (listener != null) {
                    listener.onGetDeviceInfoSuccess(data);
                }
            }

            @Override
            public void _onError(String ex) {
                if (listener != null) {
                    listener.onGetDeviceInfoFailed(ex);
                }
            }
        });

    }
}
