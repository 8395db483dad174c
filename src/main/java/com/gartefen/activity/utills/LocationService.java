/*
 * Wraps an AMap location client that reports to this object. start begins locating, and the first
 * answer stops the client and is passed to the callback, so each start yields at most one result.
 * destroyLocation stops and releases the client, and nothing here creates it again.
 */
package com.gartefen.activity.utills;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.gartefen.activity.listener.interfaces.ILocationCallback;

/**
 * One location request through AMap: a found location goes to locationSuccess, a failure's code to
 * locationFail.
 */
public class LocationService implements AMapLocationListener {
    private final AMapLocationClient client;
    private ILocationCallback callback;

    public LocationService(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(this);
    }

    public void setLocationCallback(ILocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        client.startLocation();
    }

    public void destroyLocation() {
        client.stopLocation();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping first means a single start delivers one answer; with no callback set, the
        // answer is dropped.
        client.stopLocation();
        if (callback == null) {
            return;
        }
        // Error code 0 is treated as found; a null location is reported to locationFail as -1.
        if (location != null && location.getErrorCode() == 0) {
            callback.locationSuccess(location);
        } else {
            callback.locationFail(location == null ? -1 : location.getErrorCode());
        }
    }
}
