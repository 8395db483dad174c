/*
 * Sends and receives in-app broadcasts that carry one message string. Constructing an instance
 * registers a receiver for a private action. sendNotification broadcasts that action limited to
 * this app's package, so each send reaches the listener of every instance still registered. The
 * receiver stays registered until unregisterReceiver is called, which the owner must do when
 * finished with the instance.
 */
package com.ralrobex.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationUtils {

    private static final String ACTION_NOTIFICATION = "com.example.app.ACTION_NOTIFICATION";
    private static final String EXTRA_MESSAGE = "message";

    private Context context;
    private NotificationListener notificationListener;
    private BroadcastReceiver notificationReceiver;

    public NotificationUtils(Context context, NotificationListener notificationListener) {
        this.context = context;
        this.notificationListener = notificationListener;
        setupBroadcastReceiver();
    }

    public void sendNotification(String message) {
        Intent intent = new Intent(ACTION_NOTIFICATION);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private void setupBroadcastReceiver() {
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The analytics SDK hook runs first for every received broadcast, even when no
                // listener is set.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (notificationListener != null) {
                    String message = intent.getStringExtra(EXTRA_MESSAGE);
                    notificationListener.onNotificationReceived(message);
                }
            }
        };

        IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION);

        // From Android 13, dynamically registered receivers must declare whether they are
        // exported; RECEIVER_NOT_EXPORTED stops other apps from sending to this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(notificationReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        // Android throws IllegalArgumentException if the receiver is unregistered a second time,
        // so this must be called only once per instance.
        if (notificationReceiver != null) {
            context.unregisterReceiver(notificationReceiver);
        }
    }

    public interface NotificationListener {
        void onNotificationReceived(String id);
    }

}
