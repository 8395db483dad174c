/*
 * Static wrapper around the SensorsDataAPI analytics SDK: init configures and starts the SDK, and
 * the other methods forward page views, login, logout and custom events to the shared instance.
 * init should run first; the initialized flag records that it has, but none of the other methods
 * here check it.
 */
package com.ralrobex.sensorsdata;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import org.json.JSONObject;

public class SensorsDataHelper {
    public static String testUrl = "https://analytics.newsapp.example/sa?project=MainTest";
    public static String productionUrl = "https://analytics.newsapp.example/sa?project=Main";

    //是否已初始化
    public static boolean initialized = false;

    public static void init(Context context, boolean isProductEnv, String vid, String accountId) {
        //关闭 OAID 与 androidId 采集
        SensorsDataUtils.enableAndroidId(false);
        // Android ID and OAID collection are switched off before startWithConfigOptions, so these
        // settings are already in place when the SDK starts.
        SensorsDataUtils.enableOAID(false);
        SensorsDataAPI.sharedInstance().enableTrackScreenOrientation(false);
        SAConfigOptions saConfigOptions = new SAConfigOptions(isProductEnv ? productionUrl : testUrl);
        saConfigOptions.setAutoTrackEventType(11)
                .enableLog(false)
                .enableTrackAppCrash();
        // Cached events are flushed in batches once 20 of them have accumulated.
        saConfigOptions.setFlushBulkSize(20);
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);

        //设置用户
        SensorsDataAPI.sharedInstance().identify(accountId);
        initialized = true;
    }

    /*********************************** 页面 *****************************/
    public static void trackPageView() {
        // Any exception from the SDK is caught and printed here, so a page-view failure never
        // reaches the caller.
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************ login / logout ***********************************************/
    /**
     * 登录
     *
     * @param loginId 登录ID
     */
    public static void login2(String loginId) {
        // A null or empty id is ignored and never passed to the SDK's login.
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    /**
     * 登出
     */
    public static void logout2() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /*********************************** 统计事件 ***********************************************/
    public static void track2(String eventName, JSONObject properties) {
        // An event with null properties is skipped entirely rather than tracked without
        // properties.
        if (properties == null)
            return;

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
