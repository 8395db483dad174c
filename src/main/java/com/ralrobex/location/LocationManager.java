/*
 * Wraps an AMap location client for single lookups. The constructor builds the client from the
 * application context; startLocation reapplies the options and starts it, and the listener stops
 * the client after each result. A successful fix goes to the callback first and is then cached in
 * AppConfigStore (province, city, district code, coordinates, address), so a callback reading
 * AppConfigStore still sees the previous values. destroy releases the client and clears the
 * callback.
 */
package com.ralrobex.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 位置管理
 */
public class LocationManager {

    /**
     * May be null; results then only update AppConfigStore.
     */
    private LocationCallback callback;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 is AMap's success code; any other code, or a null location, goes to
                // onLocationFailed.
                if (aMapLocation.getErrorCode() == 0) {
                    if (callback != null) {
                        callback.onLocationSuccess(aMapLocation);
                    }
                    // A stored flag of 2 is kept unless the province check below resets it. E.g.
                    // stored flag 2 and stored province X: a new fix in Y sets 1, a fix in X
                    // leaves 2.
                    if (2 != AppConfigStore.getFirstLocationFlag()) {
                        // 定位成功标志
                        AppConfigStore.setFirstLocationFlag(1);
                    }

                    if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
                        String province = AppConfigStore.getProvince();
                        if (!aMapLocation.getProvince().equals(province)) {
                            AppConfigStore.setFirstLocationFlag(1);
                        }
                        // Stored after the comparison, so the next fix is compared against this
                        // province.
                        AppConfigStore.setProvince(aMapLocation.getProvince());
                    }
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        AppConfigStore.setCity(aMapLocation.getCity());
                    }
                    if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                        AppConfigStore.setDistrictCode(aMapLocation.getAdCode());
                    }
                    // Coordinates and address are written on every success, even when empty,
                    // unlike the guarded fields above.
                    AppConfigStore.setLongitude(aMapLocation.getLongitude() + "");
                    AppConfigStore.setLatitude(aMapLocation.getLatitude() + "");

                    AppConfigStore.setLocationAddress(aMapLocation.getAddress());


                } else {
                    // 定位失败
                    if (callback != null) {
                        callback.onLocationFailed(aMapLocation);
                    }
                }
                // Every result stops the client, so another lookup needs another startLocation
                // call.
                stopLocation();
            }else{
                if (callback != null) {
                    callback.onLocationFailed(aMapLocation);
                }
                stopLocation();
            }
        }
    };

    public LocationManager(){
        // 获取应用上下文
        Context context = GlobalContext.getContext().getApplicationContext();
        initClient(context);
    }

    /**
     * 初始化定位客户端
     */
    private void initClient(Context context) {

        com.amap.a.a.a.a.a.a(false);
        try {
            //隐私政策合规接口
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);

            locationClient = new AMapLocationClient(context);
            locationOption = createOption();
            if (locationClient != null) {
                // 设置定位参数
                locationClient.setLocationOption(locationOption);
                // 设置定位监听
                locationClient.setLocationListener(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建定位参数
     */
    private AMapLocationClientOption createOption() {

        // These are the initial options. applyOption replaces cache, wifi wait, interval and
        // timeout before every start; e.g. the timeout of 30000 ms becomes 10000.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);

        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置是否只定位一次
        option.setOnceLocation(true);

        // 设置是否等待设备wifi刷新
        option.setOnceLocationLatest(false);

        // 设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        option.setSensorEnable(false);
        option.setWifiScan(true);

        option.setLocationCacheEnable(true);

        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        return option;
    }

    /**
     * 应用设置
     */
    private void applyOption() {
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        // 设置是否单次定位
        locationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        // 是否使用传感器
        locationOption.setSensorEnable(false);
        // 定位间隔
        locationOption.setInterval(Long.valueOf(3000));
        // 网络请求超时时间
        locationOption.setHttpTimeOut(10000);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // applyOption mutates the shared option object, which is set on the client again so the
        // new values take effect. This must not follow destroy, which clears locationOption.
        applyOption();
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }


    /**
     * 停止定位
     */
    private void stopLocation() {
        // Private: only the listener stops the client, once per result.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroy() {
        if (null != locationClient) {
            // onDestroy releases the SDK client; the null checks let destroy run more than once.
            locationClient.onDestroy();
            locationClient = null;
        }
        if (locationClient != null) {
            locationListener = null;
        }
        if (locationOption != null) {
            locationOption = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * onLocationFailed does nothing by default, so implementers may handle success only. It
     * receives the failed location, or null when the SDK delivered none.
     */
    public interface LocationCallback {
        void onLocationSuccess(AMapLocation aMapLocation);

        default void onLocationFailed(AMapLocation aMapLocation) {}
    }

}
