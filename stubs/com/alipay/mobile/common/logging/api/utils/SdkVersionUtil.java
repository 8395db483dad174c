/*
 * Stand-in for mPaaS logging's SdkVersionUtil (com.alipay.mobile.common.logging.api.utils, not served): an SDK's
 * version, read from the VERSION_NAME of the BuildConfig class named ("" when there is none).
 */
package com.alipay.mobile.common.logging.api.utils;

public class SdkVersionUtil {
    public static String getVersion(String buildConfigClass) {
        try {
            return String.valueOf(Class.forName(buildConfigClass).getField("VERSION_NAME").get(null));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
