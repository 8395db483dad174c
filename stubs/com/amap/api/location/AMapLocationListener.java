/*
 * Stand-in for AMap location's AMapLocationListener (com.amap.api.location, not served; a device's
 * location service): the listener the client reports each location result to.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
