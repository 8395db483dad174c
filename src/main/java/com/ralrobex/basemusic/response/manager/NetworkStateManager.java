/*
 * Keeps one app-wide receiver for connectivity-change broadcasts and ties its registration to the
 * lifecycles that observe this single instance. A resume registers the receiver and a pause
 * unregisters it. The hasRegisterReceiver flag turns a repeated resume or pause into a no-op, so
 * register and unregister calls stay paired.
 */
package com.ralrobex.basemusic.response.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.base.BaseApplication;

/**
 * 功能: 网络状态广播管理类
 */
public class NetworkStateManager implements DefaultLifecycleObserver {
    private boolean hasRegisterReceiver=false;
    private static final NetworkStateManager instance = new NetworkStateManager(); //单例初始化
    private final NetworkStateReceive mStateReceiver; //全局唯一的BroadcastReceiver
    public static NetworkStateManager getInstance() {
        return instance;
    }
    private NetworkStateManager() {
        mStateReceiver = new NetworkStateReceive();//私有化构造函数，创建NetworkStateReceive
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (!hasRegisterReceiver) {
            //保证registerReceiver和unregisterReceiver一一对应
            hasRegisterReceiver=true;
            IntentFilter filter= new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the application context, not on the owner. When one
            // observing activity pauses and another resumes, the receiver is unregistered and then
            // registered again on that same context.
            BaseApplication.getInstance().getApplicationContext().registerReceiver(mStateReceiver, filter);//注册时机
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
            if (hasRegisterReceiver) {
                hasRegisterReceiver=false;
                BaseApplication.getInstance().getApplicationContext().unregisterReceiver(mStateReceiver);//注销时机
            }
    }
}
