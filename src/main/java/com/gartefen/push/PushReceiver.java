/*
 * Turns each pass-through message into a notification: the JSON is logged, parsed by
 * PushSettingManager into a NotificationEntry, then shown through PeopleNotificationManager.
 */
package com.gartefen.push;

import android.content.Context;

import com.gartefen.entry.NotificationEntry;
import com.gartefen.manager.PeopleNotificationManager;
import com.gartefen.manager.PushSettingManager;
import com.gartefen.utils.MLog;

/**
 * @Title: PushReceiver
 * 
 */
public class PushReceiver extends BasePushReceiver {

	@Override
	public void onReceiveMessage(Context context, String jsonStr) {
		MLog.i("PushReceiver json="+jsonStr);
		
		// The parsed entry goes straight to showPushNotify, with no check in between.
		NotificationEntry notifyEntry = PushSettingManager.parseMessage(jsonStr);
		PeopleNotificationManager.showPushNotify(context, notifyEntry);
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {

	}

}
