/*
 * Lazily created singleton that reports fixed capabilities: the device type is always
 * DEVICE_TYPE_SOFTWARE, and trusted keys are never reported as supported.
 */
package com.zenletra.sdk.authenticatorservice.device.info;

import android.content.Context;

/**
 * What the device offers the authenticator. The SDK's own authenticator runs in software, without
 * a hardware trust key, so its device id comes from the installation (see DeviceIdUtils).
 */
public class DeviceInfoProvider {
    /** The software authenticator. */
    public static final int DEVICE_TYPE_SOFTWARE = 0;

    private static DeviceInfoProvider instance;

    private DeviceInfoProvider() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider();
        }
        return instance;
    }

    public int getDeviceType() {
        return DEVICE_TYPE_SOFTWARE;
    }

    public boolean isTrustKeySupported() {
        return false;
    }
}
