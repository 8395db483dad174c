/*
 * Handles a tapped push notification: it reads the serialized PushEntityBean and the message id
 * from the broadcast extras, reports the open to JPush, then starts MainActivity with the same
 * bean under "pushBean".
 */
package com.gartefen.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.gartefen.activity.activity.MainActivity;
import com.gartefen.activity.bean.PushEntityBean;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        PushEntityBean pushEntityBeen = (PushEntityBean) bundle.getSerializable("pushBean");
        String msgId = bundle.getString("msgId");
        JPushInterface.reportNotificationOpened(context, msgId);
        // A receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to succeed here.
        Intent intent_new = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle_new = new Bundle();
        bundle_new.putSerializable("pushBean", pushEntityBeen);
        intent_new.putExtras(bundle_new);
        context.startActivity(intent_new);
    }
}
