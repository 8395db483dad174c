/*
 * Schedules and cancels a service start through AlarmManager. Both use the same PendingIntent, so
 * cancel matches what start scheduled.
 */
package com.gartefen.pdframework.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询服务：由闹钟在 seconds 秒后启动一次服务，服务每次执行时再约下一次
 */
public class PollingUtils {

    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set is one-shot and ELAPSED_REALTIME_WAKEUP wakes the device. seconds * 1000L is
        // computed as a long, so it does not overflow int.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L,
                pendingIntent(context, cls, action));
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent(context, cls, action));
        context.stopService(new Intent(context, cls));
    }

    private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        if (!CheckUtils.isEmptyStr(action)) {
            intent.setAction(action);
        }
        // Request code 0, the class and the action must match for cancel to find the alarm.
        // FLAG_IMMUTABLE states mutability, which recent Android versions require.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
