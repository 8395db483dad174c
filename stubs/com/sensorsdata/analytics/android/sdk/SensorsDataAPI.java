/*
 * Stand-in for the Sensors Analytics SDK's API (an analytics service reporting to its own servers, not served):
 * it takes the calls and sends nothing.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public void enableTrackScreenOrientation(boolean enable) {
    }

    public void identify(String distinctId) {
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackFragmentAppViewScreen() {
    }
}
