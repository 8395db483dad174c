/*
 * Every answer comes from ConnectivityManager.getActiveNetworkInfo, which explains the class-level
 * deprecation suppression. The three availability aliases share one path through activeNetwork,
 * while isWifiConnected uses the context its caller passes.
 */
package com.calnolor.wheat.ability.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network (and whether it is Wi-Fi), read from ConnectivityManager. The
 * methods without a Context use GlobalContext; with no Context they report no network.
 */
@SuppressWarnings("deprecation")
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    /**
     * Returns null instead of throwing when there is no context or no connectivity service, and
     * both callers treat null as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(GlobalContext.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires the network to be connected as well as of Wi-Fi type, so a Wi-Fi network that
        // is still connecting reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
