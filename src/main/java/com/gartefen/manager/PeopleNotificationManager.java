/*
 * Turns a parsed push message into a system notification that opens the matching article when
 * tapped. showPushNotify checks the entry and its custom content, pulls out article id, type,
 * category, link, title and description, and passes them to addNotify. addNotify builds the detail
 * intent through DetailsDispatcher, wraps it in a PendingIntent and posts a notification with
 * sound, vibration and auto-cancel under a random id.
 */
package com.gartefen.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.entry.NotificationEntry;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Random;

public class PeopleNotificationManager {


    /**
     * 显示推送信息
     */
    public static void showPushNotify(Context ctx,
                                      NotificationEntry notificationEntry) {

        MLog.i("showPushNotify()");

        // Without custom content there is no article reference, so nothing is shown.
        if (notificationEntry == null || notificationEntry.getCustom_content() == null) {
            return;
        }

        String articleId = notificationEntry.getCustom_content().getAid();
        String type = notificationEntry.getCustom_content().getContent_type();// contenttype

        // The article id is required; a push without one is dropped silently.
        if (TextUtils.isEmpty(articleId))
            return;

        String title = notificationEntry.getTitle();
        String description = notificationEntry.getDescription();
        String categoryid = notificationEntry.getCustom_content().getTagId();
        String newsLink = notificationEntry.getCustom_content().getNewslink();

        addNotify(ctx, title, description, articleId, categoryid, type, newsLink);

        MLog.i("push showPushNotify-->articleId=" + articleId +
                ",title=" + title +
                ",description=" + description +
                ",type=" + type +
                ",newsLink=" + newsLink);
    }

    private static void addNotify(Context ctx, String title, String description,
                                  String articleId, String categoryid, String type, String newsLink) {

        HashMap<String, String> ext = new HashMap<String, String>();
        // The id travels in the ext map under the key "id", the form getDetailIntent takes.
        ext.put("id", "" + articleId);

        Intent notificationIntent = DetailsDispatcher.getDetailIntent(
                ctx, categoryid, newsLink, type, title, ext, true);

        // 设置为新的
        notificationIntent.putExtra("intent_name", "push");
        // NEW_TASK is required to start an activity from outside an activity context; CLEAR_TOP
        // drops activities above an existing instance of the target.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The PendingIntent below uses a random request code from 0 to 999 because, with flags 0,
        // an equal intent under the same code reuses the earlier PendingIntent and its extras,
        // which would open the older article.
        Bitmap btm = NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(), R.drawable.ic_launcher_push);
        // 获取PendingIntent
        PendingIntent mainPendingIntent = PendingIntent.getActivity(ctx, new Random().nextInt(1000),
                notificationIntent, 0);

        // 创建 通知管理器
        NotificationManager nm = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(
                ctx).setLargeIcon(btm).setTicker(title).
                setContentTitle(title).setContentText(description)
                .setContentIntent(mainPendingIntent);

        // From API 21 small icons are drawn as silhouettes, so a separate drawable is used there.
        if (Build.VERSION.SDK_INT >= 21) {
            notBuilder.setSmallIcon(R.drawable.ic_launcher_push_v21);
        } else {
            notBuilder.setSmallIcon(R.drawable.ic_launcher_push_small);
        }


        Notification notification = notBuilder.build();
        // Flags and defaults set after build change the built Notification directly.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//可清除
        notification.defaults |= Notification.DEFAULT_SOUND;// ring
        notification.defaults |= Notification.DEFAULT_VIBRATE;// vibrate

        // Ids come from 0 to 9999; a repeated id replaces the notification already shown under it.
        int id = new Random().nextInt(10000);//每次都不同，才能同时显示多条
        nm.notify(id, notification);

    }



}
