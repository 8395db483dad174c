// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served): a push service whose server
// commands the device. Here there is no server: initialize finds the app's intent service (the
// GTIntentService subclass declared in the manifest) and registers it, but no message, client id or
// command result ever reaches it. Commands meant for the server (tags, alias, feedback) are not sent.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        intentService = null;
        ServiceInfo[] services = null;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        for (int i = 0; services != null && i < services.length; i++) {
            try {
                Class<?> type = Class.forName(services[i].name, false, context.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    intentService = type;
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, e);
            }
        }
        Log.i(TAG, "intent service: " + intentService + " (no push server: no message will come)");
    }

    /** The client id comes from the server: none here. */
    public String getClientid(Context context) {
        return null;
    }

    // no connection to the server to open or close
    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    /** Not sent: there is no server. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /** Not sent: there is no server. */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return false;
    }

    /** Not sent: there is no server; -1 is the result code for a command not sent. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return -1;
    }

    /** Not sent: there is no server. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    // the device identifiers the SDK would collect: nothing is collected here
    public void setImeiEnable(Context context, boolean enable) {
    }

    public void setImsiEnable(Context context, boolean enable) {
    }

    public void setMacEnable(Context context, boolean enable) {
    }

    public void setIccIdEnable(Context context, boolean enable) {
    }

    public void setSerialNumberEnable(Context context, boolean enable) {
    }

    public void setCellInfoEnable(Context context, boolean enable) {
    }

    public void setIpEnable(Context context, boolean enable) {
    }

    public void setAdvertisingIdEnable(Context context, boolean enable) {
    }
}
