/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, using
 * the global context wherever no context is passed.
 */
package com.ralrobex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 网络连接状态工具类
 */
public class NetworkUtils {
    /** 无网络 */
    private static final int NETWORK_NONE = 0;
    /** WiFi */
    private static final int NETWORK_WIFI = 1;
    /** 移动网络 */
    private static final int NETWORK_MOBILE = 2;

    public static boolean isNetAvailable() {
        return isNetworkAvailable(GlobalContext.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null context, a missing service or no active network all count as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        // True only when the active network is connected WiFi.
        return getAPNType() == NETWORK_WIFI;
    }

    /**
     * 当前网络类型：0 无网络，1 WiFi，2 移动网络
     */
    public static int getAPNType() {
        NetworkInfo info = activeNetwork(GlobalContext.getContext());
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WiFi, such as ethernet, is reported as mobile (2).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
