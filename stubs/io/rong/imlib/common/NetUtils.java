/*
 * Stand-in for RongCloud IM's NetUtils (io.rong, not served; see RongCoreClient): keeps the network type the app
 * tells the IM library to use.
 */
package io.rong.imlib.common;

public class NetUtils {
    private static volatile int rongNetworkType;

    public static void setRongNetworkType(int type) {
        rongNetworkType = type;
    }
}
