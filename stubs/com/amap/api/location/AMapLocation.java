/*
 * Stand-in for AMap location's AMapLocation (com.amap.api.location, not served; a device's location
 * service): a platform Location with the address parts and the error code the app reads. The stand-in
 * client only makes failed results (no location service), so the address parts stay empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    /** a location of the given provider with no address parts (yet) */
    public AMapLocation(String provider) {
        // The provider argument is ignored, so getProvider() gives an empty string in this stub,
        // unlike AMap's AMapLocation, which keeps the provider it is given.
        this(0, "");
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** 0 for a location found, any other value for a failure. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
