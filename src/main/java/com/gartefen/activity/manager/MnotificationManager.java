/*
 * Posts a notification with a title and message that opens the Intent given to the constructor
 * when tapped. The Context comes from the application object. Each post draws random numbers for
 * both the PendingIntent request code and the notification id.
 */
package com.gartefen.activity.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;

import java.util.Random;

public class MnotificationManager {

    private NotificationManager notificationManager;
    private Context context = NewsApplication.getApp();
    private Intent tartgetIntent;

    public MnotificationManager(Intent tartgetIntent){
        this.tartgetIntent = tartgetIntent;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * AutoCancel removes the notification when tapped; setLights uses ARGB value 1, flashing 1000
     * ms on and 1000 ms off.
     */
    public void showNotifycation(String title,String msg){
        long when = System.currentTimeMillis();

        Bitmap bigBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher_push);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(bigBitmap)
                .setContentText(msg)
                .setWhen(when)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setLights(1,1000,1000);

        Notification notification = builder.build();

        // Request codes in 0..49999 make each PendingIntent distinct, so FLAG_UPDATE_CURRENT
        // replaces an earlier one's extras only when codes match; the separate random id below
        // likewise lets new posts usually sit beside earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,new Random().nextInt(50000),tartgetIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = pendingIntent;
        notificationManager.notify(new Random().nextInt(50000),notification);


    }
}
