// Stand-in for JPush (cn.jpush.android.api, not served): a push service whose server delivers notifications.
// No server is reached: the device gets no registration id (empty) and no message; stopPush/resumePush only
// keep the switch, and the reports of opened notifications and of page visits are sent nowhere.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean stopped;

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
