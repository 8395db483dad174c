/*
 * Stand-in for UMeng's UMConfigure (com.umeng.commonsdk, not served; the set-up of UMeng's analytics and share
 * SDKs): takes the pre-initialisation and initialisation calls and starts nothing, so nothing is collected or
 * sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
