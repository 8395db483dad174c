/*
 * Listens for system connectivity broadcasts and turns each one into callbacks on two optional
 * listeners. ConnectivityListener is driven by the active network and is told whether a disconnect
 * was seen before. NetworkChangeListener is driven by the separate Wi-Fi and mobile states. One
 * broadcast can fire a callback on each listener. Construct, set listeners, then call register;
 * unregister stops delivery.
 */
package com.ralrobex.player.control2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkMonitor {
    private static final String TAG = NetworkMonitor.class.getSimpleName();
    private Context appContext;
    private IntentFilter intentFilter;
    private NetworkChangeListener changeListener;
    /**
     * Set when a disconnect is reported and cleared after the next connect, so onConnected(true)
     * marks a reconnection. It changes only while a connectivityListener is set.
     */
    private boolean wasDisconnected;
    private ConnectivityListener connectivityListener;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast goes to PushAutoTrackHelper first, before any network state is read.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A network type the device lacks returns null, which leaves that state UNKNOWN below.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            NetworkInfo netInfo = null;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The broadcast's own network info is used only to confirm the switch to Wi-Fi.
                netInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
            }
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            }
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }


            // Connecting counts as connected. A non-null active network that is neither connected
            // nor connecting matches neither branch, so no connectivity callback fires.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (connectivityListener != null) {
                    connectivityListener.onConnected(wasDisconnected);
                    wasDisconnected = false;
                }
            } else if (networkInfo == null) {
                if (connectivityListener != null) {
                    wasDisconnected = true;
                    connectivityListener.onDisconnected();
                }
            }


            // The three branches are exclusive and checked in order. Example: Wi-Fi DISCONNECTED
            // with mobile CONNECTED gives onSwitchTo4G. With both CONNECTED, no branch matches and
            // nothing fires.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                // wifi 未连接而移动网络已连接时，执行onWifiTo4G
                Log.d(TAG, "onWifiTo4G()");
                if (changeListener != null) {
                    changeListener.onSwitchTo4G();
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState && netInfo != null
                    && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi alone counts as a switch only when the broadcast's own network is Wi-Fi; a
                // broadcast without extras never reaches this call.
                if (changeListener != null) {
                    changeListener.onSwitchToWifi();
                }
            } else if (!(NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == mobileState)) {
                // Reached when neither state is CONNECTED, including when both are UNKNOWN.
                if (changeListener != null) {
                    changeListener.onNoNetwork();
                }
            }
        }
    };


    public interface NetworkChangeListener {
        void onSwitchTo4G();
        void onSwitchToWifi();
        void onNoNetwork();
    }

    public NetworkMonitor(Context appContext) {
        this.intentFilter = new IntentFilter();
        // Uses the application context, so the registration is not tied to an activity's lifetime.
        this.appContext = appContext.getApplicationContext();
        this.intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setChangeListener(NetworkChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setConnectivityListener(ConnectivityListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    public void register() {
        try {
            appContext.registerReceiver(receiver, intentFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * swallowed here like any registration failure.
     */
    public void unregister() {
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs no instance. Returns true only when mobile reports CONNECTED, whatever the Wi-Fi
     * state.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }
        return NetworkInfo.State.CONNECTED == mobileState;
    }

    /**
     * Call unregister before this, because unregister goes through appContext.
     */
    public void release() {
        if (appContext != null) {
            appContext = null;
        }
    }


    public interface ConnectivityListener {
        void onDisconnected();

        void onConnected(boolean wasDisconnected);
    }
}
