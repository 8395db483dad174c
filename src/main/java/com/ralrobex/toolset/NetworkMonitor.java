/*
 * Listens for connectivity broadcasts and turns each one into listener callbacks. A first check
 * uses the active network and reports a restore or a loss. A second check uses the Wi-Fi and
 * mobile states and reports mobile available, mobile lost or lost. A flag remembers an outage so
 * the next restore can tell the listener it is recovering. Callers construct the monitor, set a
 * listener, call register and later unregister, and only then call release.
 */
package com.ralrobex.toolset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 网络状态监听类
 *
 */
public class NetworkMonitor {

    /**
     * Kept as the application context so that the registered receiver does not keep an Activity
     * alive.
     */
    private Context appContext;
    private NetworkListener listener;
    /**
     * Set when a loss is reported and cleared after the next restore is reported. Both updates
     * happen only while a listener is set.
     */
    private boolean wasOffline;

    private IntentFilter intentFilter = new IntentFilter();//创建IntentFilter

    private long lastChangeTime = 0;

    private long lastNotifyTime = 0;

    //广播接收者 接收网络的变化
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);//埋点
            //获取网络连接管理者
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null){//未获取当前网络管理，返回
                return;
            }
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取WIFI网络信息
            NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取移动网络信息
            NetworkInfo networkInfo =  connectivityManager.getActiveNetworkInfo();//获取当前活动网络信息
            // When a network type has no info, its state stays UNKNOWN, which the checks below
            // treat as not connected.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if(wifiNetworkInfo != null){
                wifiState = wifiNetworkInfo.getState();//获取WIFI网络的网络状态
            }
            if(mobNetworkInfo != null){
                mobileState = mobNetworkInfo.getState();//获取移动网络的网络状态
            }

            // An active network that exists but is neither connected nor connecting matches
            // neither branch, so this block sends no event for it.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {//当前有网络连接
                if (listener != null) {
                    // The old flag is passed before it is cleared, so only the first restore after
                    // a loss receives true.
                    listener.onNetworkRestored(wasOffline);//网络恢复
                    wasOffline = false;
                }
            } else if (networkInfo == null) {//当前无活动网络
                if (listener != null) {
                    wasOffline = true;
                    listener.onNetworkLost();//网络失去
                }
            }

            // This block runs whatever the first one did, so one broadcast can give two callbacks.
            // For example, with no active network and neither type connected, onNetworkLost fires
            // twice. When both types report CONNECTED, no branch here matches.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {//WiFi未连接，移动网络已连接
                if (listener != null) {
                    listener.onMobileAvailable();//移动网络可用
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {//WiFi已连接，移动网络未连接
                if (listener != null) {
                    listener.onMobileLost();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState) {//WiFi与移动网络均未连接
                if (listener != null) {
                    listener.onNetworkLost();//网络缺失
                }
            }
        }
    };

    /**
     * Keeps only the application context of whatever context is passed. The filter carries just
     * the connectivity-change action.
     */
    public NetworkMonitor(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//IntentFilter添加广播接收事件
    }

    /**
     * 设置网络变化监听
     */
    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     */
    public void register() {
        try {
            // Exceptions are swallowed, including the NullPointerException thrown once release has
            // cleared the context.
            appContext.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * 取消注册
     */
    public void unregister() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is swallowed here, so a second unregister does nothing.
            appContext.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 释放对象
     */
    public void release() {
        // This only drops the reference, and the receiver stays registered unless unregister ran
        // first. After this, unregister fails silently and can no longer remove the receiver.
        if (appContext != null) {
            appContext = null;
        }
    }

    /**
     * 网络状态监听者（上层去自定义触发时间）
     */
    public interface NetworkListener {
        /**
         * wasOffline is true when a loss from the active-network check has been reported since the
         * last restore.
         */
        void onNetworkRestored(boolean wasOffline);

        void onNetworkLost();

        void onMobileAvailable();

        void onMobileLost();
    }
}
