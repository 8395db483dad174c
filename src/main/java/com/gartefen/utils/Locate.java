/*
 * Runs a one-shot AMap location request and reads previously stored location fields from
 * preferences. getLocate reuses or creates the shared static client, installs a listener and
 * options, then starts it. The listener hands a successful fix to LoadMsgAction and then calls
 * stopListener, which stops and destroys the client and clears the field, so the next getLocate
 * builds a fresh one. The getters never start a request; they return stored strings with defaults,
 * and getLocateLat and getLocateLon return an empty string unless SystemManager allows location
 * use.
 */
package com.gartefen.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gartefen.base.App;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

/**
 * 页面加载所需的一些固定信息的地址获取
 */
public class Locate {

    public static final String LATITUDE = "latitude";
    public static final String LONTITUDE = "lontitude";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String CITYCODE = "citycode";
    public static final String ADCODE = "adcode";
    public static final String ISFIRSTINSTALL = "isfirstinstall";
    /**
     * Shared by getLocate and stopListener; it is null again once a callback has run.
     */
    public static AMapLocationClient aMapLocationClient = null;

    public static void getLocate(Context context, final LoadMsgAction action) {
        // Created with the Context of the caller that finds it null. A call made before the
        // callback reuses it and replaces its listener and options.
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(context);
        }

            /*
         * 设置定位参数
         */
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup fills the province, city, district and the two codes that the callback
        // forwards.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        mLocationOption.setInterval(5 * 60 * 1000);

        /**
         * 设置定位监听回调
         */
        aMapLocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location or a non-zero error code is only logged. The action is called
                // only for error code 0, with latitude and longitude turned into strings.
                if (amapLocation != null) {
                    MLog.i("onLocationChanged amapLocation.getErrorCode()=" + amapLocation.getErrorCode());

                    if (amapLocation.getErrorCode() == 0) {
                        if (action != null) {
                            action.loadLBSView(amapLocation.getProvince(),
                                    amapLocation.getCity(), amapLocation.getDistrict(),
                                    amapLocation.getCityCode(), amapLocation.getAdCode(),
                                    String.valueOf(amapLocation.getLatitude()),
                                    String.valueOf(amapLocation.getLongitude()));
                        }
                    } else {
                        MLog.e("AmapError " + "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
                // Runs for every callback, including null and failed results, so each getLocate
                // call ends with the client destroyed.
                stopListener();
            }
        });
        /**
         * 设置定位参数,并启动定位
         */
        aMapLocationClient.setLocationOption(mLocationOption);
        // 单次定位，回调中调用stopListener()结束定位并销毁客户端
        if (aMapLocationClient != null && !aMapLocationClient.isStarted()){
            aMapLocationClient.startLocation();
        }

    }

    /**
     * 停止定位
     */
    public static void stopListener() {
        // 停止定位后，本地定位服务并不会被销毁
        if (aMapLocationClient != null && aMapLocationClient.isStarted()){
            // Stopping is skipped when the client is not running, but the destruction below still
            // happens.
            aMapLocationClient.stopLocation();
        }

        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            // Clearing the field makes getLocate create a new client next time rather than use a
            // destroyed one.
            aMapLocationClient = null;
        }
    }

    public static String getLatitude() {
        return PreferenceNoClearUtils.getStringPreference(LATITUDE,
                "", App.getInstance());
    }

    public static String getLontitude() {
        return PreferenceNoClearUtils.getStringPreference(LONTITUDE,
                "", App.getInstance());
    }

    public static String getProvinceName() {
        // Falls back to a fixed default name when nothing was stored; district and the codes fall
        // back to an empty string.
        return PreferenceNoClearUtils.getStringPreference(PROVINCE, "北京",
                App.getInstance()
        );
    }

    public static String getDistrict() {
        return PreferenceNoClearUtils.getStringPreference(DISTRICT, "",
                App.getInstance()
        );
    }

    public static String getCitycode() {
        return PreferenceNoClearUtils.getStringPreference(CITYCODE, "",
                App.getInstance()
        );
    }

    public static String getAdcode() {
        return PreferenceNoClearUtils.getStringPreference(ADCODE, "",
                App.getInstance()
        );
    }

    /**
     * Returns true until setFirstInstall stores false, because true is the default when the key is
     * absent.
     */
    public static boolean isFistInstall(Context context) {
        return PreferenceUtils.getBoolPreference(
                Locate.ISFIRSTINSTALL, true, context);
    }

    public static void setFirstInstall(boolean isFirstInstall, Context context) {
        PreferenceUtils.saveBoolPreference(ISFIRSTINSTALL,
                isFirstInstall, context);

    }

    public static String getLocateLat() {
        // Gives the stored value only when SystemManager's isGetLocate is true; otherwise it
        // returns an empty string even if a coordinate is stored.
        return SystemManager.getInstance().isGetLocate() ? getLatitude() : "";
    }

    public static String getLocateLon() {
        return SystemManager.getInstance().isGetLocate() ? getLontitude() : "";
    }

    public static void saveCity(String city) {
        // City is written through PreferenceUtils, while the other location keys are read through
        // PreferenceNoClearUtils, so getCity and getProvinceName read different stores.
        PreferenceUtils.saveStringPreference(CITY,
                city, App.getInstance());
    }

    public static String getCity() {
        return PreferenceUtils.getStringPreference(CITY,
                "北京", App.getInstance());
    }

    public static CityEntry getCityentry(String city) {
        return CityCodeManager.getInstance().getCityCode(city);
    }

    public interface LoadMsgAction {
        public void loadLBSView(String province, String city,
                                String district, String cityCode, String AdCode,
                                String latitude, String lontitude);
    }

}
