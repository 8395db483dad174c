/*
 * Sets up the push SDK and registers tags. initPushSdk turns off the SDK's collection of device
 * identifiers, creates the "0x66" default channel that GTIntentServiceImp's notifications use, and
 * only then initializes the SDK. setTags wraps plain strings in SDK Tag objects and submits them
 * in a single call.
 */
package com.ralrobex.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.orhanobut.logger.Logger;
import com.ralrobex.push.bean.ChannelConfig;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    public static void initPushSdk(Context context) {

        PushManager.getInstance().setImeiEnable(context, false);
        PushManager.getInstance().setImsiEnable(context, false);
        PushManager.getInstance().setMacEnable(context, false);
        PushManager.getInstance().setIccIdEnable(context, false);
        PushManager.getInstance().setSerialNumberEnable(context, false);
        PushManager.getInstance().setCellInfoEnable(context, false);
        PushManager.getInstance().setIpEnable(context, false);
        PushManager.getInstance().setAdvertisingIdEnable(context, false);

        // The channel must exist before notifications are posted to "0x66" on API 26 and later.
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.createChannel(new ChannelConfig("0x66", "default", NotificationManager.IMPORTANCE_DEFAULT));
        PushManager.getInstance().initialize(context);
    }

    public static void setTags(String[] tags, Context context) {
        // The order of the input strings is kept, and an empty array submits an empty tag set.
        Tag[] tagParam = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            tagParam[i] = t;
        }
        // The serial number is the uptime in milliseconds as a string, and the same value returns
        // as sn in the set-tag result. The return code is only logged.
        int i= PushManager.getInstance().setTag(context, tagParam, "" + SystemClock.uptimeMillis());
        Logger.t(TAG).d("settag result text:"+i);
    }

}
