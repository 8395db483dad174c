/*
 * Wraps the system NotificationManager for the push module. It creates notification channels on
 * Android 8.0 and later, makes NotificationCompat builders preset with the push small icon, and
 * posts notifications while reporting them to the analytics helper. It also generates notification
 * ids from a random number and the time of day. Each instance holds the application context, the
 * manager and its own SecureRandom, all set up once in the constructor.
 */
package com.ralrobex.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralrobex.push.bean.ChannelConfig;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.security.SecureRandom;
import java.util.Calendar;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private SecureRandom random;


    public NotificationHelper(Context context) {
        // The application context is kept so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        initManagers();
    }

    private void initManagers() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        random = new SecureRandom();
    }

    public void createChannel(ChannelConfig channelConfig) {
        // NotificationChannel exists only on API 26 and later, so earlier versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelInGroup(channelConfig, null);
        }
    }

    private void createChannelInGroup(ChannelConfig channelConfig, String groupId) {
        NotificationChannel channel = new NotificationChannel(channelConfig.getId(), channelConfig.getName(), channelConfig.getImportance());
        channel.setShowBadge(channelConfig.isShowBadge());
        if (!TextUtils.isEmpty(channelConfig.getDescription())) {
            channel.setDescription(channelConfig.getDescription());
        }
        // A null or empty group leaves the channel ungrouped; createChannel always passes null.
        if (!TextUtils.isEmpty(groupId)) {
            channel.setGroup(groupId);
        }
        notificationManager.createNotificationChannel(channel);
    }

    public int notify(int notificationId, Notification notification) {
        NotificationManager manager = notificationManager;
        manager.notify(notificationId, notification);
        // The analytics helper is told after the post, and the given id is returned unchanged.
        PushAutoTrackHelper.onNotify(manager, notificationId, notification);
        return notificationId;
    }

    public NotificationCompat.Builder createBuilder(String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        // The platform rejects notifications that have no small icon, so every builder gets one
        // here.
        builder.setSmallIcon(R.drawable.push_small);
        return builder;
    }


    /**
     * Joins decimal strings and parses the result. For example, random 42 at 09:05:07 gives
     * "42"+"9"+"5"+"7" = 42957. Parts are not zero-padded, and the largest possible value,
     * 499235959, still fits in an int.
     */
    public int generateNotificationId() {
        int random0 = random.nextInt(500);

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int miniute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(random0).append(hour).append(miniute).append(second);
        try {
            random0 = Integer.parseInt(stringBuffer.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return random0;
    }
}
