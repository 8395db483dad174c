/*
 * Routes push broadcasts by the "action" int in the intent extras: one code sends the "clientid"
 * string to onReceiveClientId, another decodes the "payload" bytes and sends them to
 * onReceiveMessage. Any other action is ignored.
 */
package com.gartefen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartefen.utils.MLog;

/**
 * @Title: BasePushReceiver
 *
 */
public abstract class BasePushReceiver  extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();
		
		// getInt returns 0 when "action" is missing, which falls to default.
		switch (bundle.getInt("action")) {
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			MLog.i("BasePushReceiver cid="+ cid);
			onReceiveClientId(context, cid);
			break;

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			// A null payload skips the callback, so subclasses never receive a null message.
			if (payload != null) {
				// new String(byte[]) decodes with the platform default charset.
				String jsonStr = new String(payload);
				onReceiveMessage(context, jsonStr);
			}
			break;

		default:
			break;
		}
	
	}
	
	/**
	 * 获取透传数据内容
	 * @param jsonStr
	 */
	public abstract void onReceiveMessage(Context context, String jsonStr);
	/**
	 * 获取个推account
	 * @param clientId
	 */
	public abstract void onReceiveClientId(Context context, String clientId);

}
