/* Stand-in for the Sensors Analytics SDK's device-id switches (see SensorsDataAPI): nothing is collected. */
package com.sensorsdata.analytics.android.sdk.util;

public class SensorsDataUtils {
    public static void enableAndroidId(boolean enable) {
    }

    public static void enableOAID(boolean enable) {
    }
}
