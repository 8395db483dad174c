/*
 * Wraps the push SDK's PushManager. startPush binds the current user id as alias, initializes and
 * enables push, and tags the device with the app version code; stopPush switches push off.
 * parseMessage turns a JSON payload into a NotificationEntry through the shared Gson instance.
 */
package com.gartefen.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.gartefen.entry.NotificationEntry;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

public class PushSettingManager {

    public static final String PUSH_ENABLE = "push_enable";

    /**
     * 打开推送
     *
     * @param context
     */
    public static void startPush(Context context) {
        Tag tag = new Tag();
        // The tag name is the app's version code as a string.
        tag.setName(CommonUtils.getCurrentVersionCode(context)+"");
        PushManager.getInstance().bindAlias(context,UserCenterManager.getUserId(context)+"");
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);

        String clientid = PushManager.getInstance().getClientid(context);
        // The current time in milliseconds serves as the serial number of the tag request; the
        // returned code is only logged.
        int code = PushManager.getInstance().setTag(context, new Tag[] { tag} , System.currentTimeMillis()+"");
        MLog.i("Push:cid="+clientid);
        MLog.i("Push:tagInt="+code);
    }

    /**
     * 关闭推送
     *
     * @param context
     */
    public static void stopPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    /**
     * 解析推送的消息
     *
     * @param message
     * @return
     */
    public static NotificationEntry parseMessage(String message) {
        // Blank input gives null, while a Gson failure returns this empty entry, so callers must
        // handle both; showPushNotify checks null and missing custom content.
        NotificationEntry notificationEntry = new NotificationEntry();
        boolean isEmpty = CheckUtils.isEmptyStr(message);
        try {
            if (!isEmpty) {
                Gson gson = HttpParseUtils.getGsonInstance();
                notificationEntry = gson.fromJson(message, NotificationEntry.class);
            } else {
                notificationEntry = null;
            }
        } catch (Exception e) {

        }
        return notificationEntry;
    }

}
