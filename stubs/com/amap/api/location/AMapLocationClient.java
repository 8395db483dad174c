/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api.location, not served; a device's
 * location service and AMap's location server): no location can be had, so every start reports one
 * failed AMapLocation (error code NO_LOCATION) to the listener, later on the main thread, as the SDK
 * reports its results.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code of a result when no location could be had. */
    static final int NO_LOCATION = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is ignored in this stub, so every start gives exactly one result, while AMap's
     * client follows the option's mode, interval and single-shot settings.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(new AMapLocation(NO_LOCATION, "定位失败：没有可用的定位服务"));
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
