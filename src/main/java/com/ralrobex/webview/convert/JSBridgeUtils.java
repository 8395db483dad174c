/*
 * Static helpers that call named handlers in the page loaded in a NativeWebView through the JS
 * bridge. Each sends a JSON string and logs whatever the page returns.
 */
package com.ralrobex.webview.convert;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.orhanobut.logger.Logger;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.webview.ui.NativeWebView;
import com.calnolor.wheat.ability.util.StringUtils2;

import org.json.JSONException;

public class JSBridgeUtils {

    /**
     * Sends {"event": event}. For event "9" it adds darkMode, which is "dark" when
     * AppConfigStore.isFollowSystemNightMode() is true and "light" otherwise, as in
     * {"event":"9","darkMode":"light"}. A null webView sends nothing.
     */
    public static void notifyEvent(NativeWebView webView, String event) {
        if (webView == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("event", event);
        //declare app night mode
        if (StringUtils2.isEqual("9", event)) {
            obj.put("darkMode", AppConfigStore.isFollowSystemNightMode() ? "dark" : "light");
        }
        webView.callHandler("jsCall_appNotifyEvent", obj.toString(), new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger.t("JSBridgeUtils").d("jsCall_appNotifyEvent====>" + data);
            }
        });
    }

    /**
     * Sends the caller's object unchanged; only a null object is skipped, so webView must not be
     * null here.
     */
    public static void notifyEvent(NativeWebView webView, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webView.callHandler("jsCall_appNotifyEvent", jsonObject.toString(), new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger.t("JSBridgeUtils").d("jsCall_appNotifyEvent====>" + data);
            }
        });
    }

    /**
     * Sends an empty object, "{}".
     */
    public static void clearAppData(NativeWebView webView) {
        webView.callHandler("jsCall_clearAppData",
                new JSONObject().toString(),
                new OnBridgeCallback() {
                    @Override
                    public void onCallBack(String data) {
                        Logger.t("JSBridgeUtils").d("jsCall_clearAppData====>" + data);
                    }
                });
    }

    /**
     * Uses org.json rather than fastjson. If put throws, the exception is ignored and an empty
     * object is sent.
     */
    public static void sendNetworkStatus(NativeWebView mWebView) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("networkStatus", NetworkUtils.getAPNType());
        } catch (JSONException jsonException) {
        }
        String data = json.toString();
        Logger.t("JSBridgeUtils").d("sendNetStateDataToH5======>data = " + data);
        mWebView.callHandler("jsCall_appNetworkStatusChangedEvent", data, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger.t("JSBridgeUtils").d("sendNetStateDataToH5======>from js data = " + data);
            }
        });
    }
}
