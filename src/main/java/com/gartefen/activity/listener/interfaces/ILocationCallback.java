package com.gartefen.activity.listener.interfaces;

import com.amap.api.location.AMapLocation;

/**
 * Reports an AMapLocation on success or an int error code on failure.
 */
public interface ILocationCallback {

    /**
     * 成功 收集定位点
     */
    void locationSuccess(AMapLocation aMapLocation);

    /**
     * 失败
     * @param code 错误码
     */
    void locationFail(int code);
}
