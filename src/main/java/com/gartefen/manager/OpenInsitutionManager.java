/*
 * Lets code ask a given activity to open the government-affairs view through a broadcast whose
 * action is unique per activity class. An activity calls register with a callback, which creates a
 * HomeTabReceiver listening on its class name joined with ACTION. sendBroadReceiver with that
 * class fires the same action, and the receiver calls the callback's open. The isOpen and isCreate
 * flags are plain shared state on the lazily created singleton, set and read by callers.
 */
package com.gartefen.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 功能描述：打开政务
 */
public class OpenInsitutionManager {

    private static OpenInsitutionManager manager;
    private boolean isOpen = false;//标志位，是否应该跳转到政务
    public static final String ACTION = "com.gartefen.opengovcenter";
    private boolean isCreate=false;

    private OpenInsitutionManager() {
    }

    public static OpenInsitutionManager getInstance() {
        if (manager == null) {
            manager = new OpenInsitutionManager();
        }
        return manager;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    /**
     * The returned receiver must be kept and later passed to unregister with the same activity.
     */
    public BroadcastReceiver register(Activity activity, OpenCallBack openCallBack) {
        HomeTabReceiver adReceiver = new HomeTabReceiver(openCallBack);
        activity.registerReceiver(adReceiver, new IntentFilter(getAction(activity.getClass())));
        return adReceiver;
    }

    /**
     * Null arguments are ignored and any exception, such as for a receiver not registered, is
     * swallowed, so repeated calls do no harm.
     */
    public void unregister(Activity activity, BroadcastReceiver receiver) {
        if (activity != null && receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Prefixing the class name gives each activity its own action, e.g. HomeActivity listens only
     * to "…HomeActivitycom.gartefen.opengovcenter".
     */
    private String getAction(Class<?> activityClazz) {
        return activityClazz.getName() + ACTION;
    }

    /**
     * activityClazz names the target, not the sender; only receivers registered for that class
     * react.
     */
    public void sendBroadReceiver(Activity activity, Class<?> activityClazz) {
        activity.sendBroadcast(new Intent(getAction(activityClazz)));
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 打开政务的广播接收器
     */
    class HomeTabReceiver extends BroadcastReceiver {

        private OpenCallBack openCallBack;

        public HomeTabReceiver(OpenCallBack openCallBack) {
            this.openCallBack = openCallBack;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (openCallBack != null) {
                openCallBack.open();
            }
        }
    }


    /**
     * Implemented by the registering activity; open runs from onReceive on the main thread.
     */
    public interface OpenCallBack {

        void open();
    }
}
