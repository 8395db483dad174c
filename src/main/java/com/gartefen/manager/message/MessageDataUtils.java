/*
 * Gives one entry point for message counts: storage calls go to MessageDBManager, and the rest
 * links the home screen to MessagePollingService. register attaches a receiver to the activity and
 * starts the polling service six seconds later on a daemon timer. Broadcasts with the receiver's
 * action that carry MessageData are saved, and two screens are then told through UIManager to
 * change their UI. stopService unregisters the receiver kept by register before stopping the
 * service, and ignores the error if nothing is registered.
 */
package com.gartefen.manager.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.activity.ui.MyActivity;
import com.gartefen.base.App;
import com.gartefen.entry.MessageData;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.UIManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.service.MessagePollingService;

import java.util.Timer;
import java.util.TimerTask;

public class MessageDataUtils {
	
	/**
	 * Extras key under which the receiver reads the serialized MessageData.
	 */
	public static final String MESSAGEDATA = "messageData";
	
	private static MessageDataUtils utils;

	public static MessageDataUtils getInstance(){
		if(utils == null){
			utils = new MessageDataUtils();
		}
		return utils;
	}
	
	public boolean saveMessageData(MessageData data) {
		return MessageDBManager.getInstance().saveMessageData(data);
	}
	
	public MessageData getMessageDatas() {
		return MessageDBManager.getInstance().getMessageData();
	}
	
	public int getMessageDisplay(String msg) {
		return MessageDBManager.getInstance().getMessageDisplay(msg);
	}
	
	/**
	 * Sets the given category's stored count to 0.
	 */
	public boolean dispelMessageData(String msg){
		return MessageDBManager.getInstance().updateMessageData(msg);
	}
	
	private HttpRequestUtils httpRequestUtils;
	/**
	 * Asks the server to clear all counts, on a background thread and only when CommonUtils
	 * reports a connection; the local store is not changed here. httpRequestUtils is created on
	 * first use and reused.
	 */
	public void dispelAllCount() {
		boolean isWifi = CommonUtils.isNetworkConnected(App.getInstance());
		if(isWifi) {
			Thread thread = new Thread(){
				@Override
				public void run() {
					if(httpRequestUtils == null){
						httpRequestUtils = new HttpRequestUtils();
					}
					httpRequestUtils.delMessageDataAll();
				}
			};
			thread.start();
		}
	}
	
	public boolean dispelMessageData(String msg, int len){
		return MessageDBManager.getInstance().updateMessageData(msg, len);
	}
	
	/**
	 * A null activity does nothing; the intent names both the service class and an explicit
	 * action.
	 */
	public void startService(Activity activity) {
		Intent service = null;
		if(activity != null) {
			service = new Intent(activity, MessagePollingService.class);
			service.setAction("com.gartefen.service.MessagePollingService");
			activity.startService(service);
		}
	}
	
	public void stopService(HomeTabActivity activity) {
		Intent service = null;
		if(activity != null) {
			try {
				// The receiver may be unset or already unregistered; the exception is ignored so
				// the service is still stopped.
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			service = new Intent(activity, MessagePollingService.class);
			service.setAction("com.gartefen.service.MessagePollingService");
			activity.stopService(service);
		}
	}
	
	private MessageReceiver receiver;
	/**
	 * Only the latest receiver is kept in the field, so after two calls stopService can unregister
	 * only the second one.
	 */
	public BroadcastReceiver register(HomeTabActivity activity) {
		receiver = new MessageReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageReceiver.ACTION);
        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        MessageTimerTask mTask = new MessageTimerTask(activity);
        // Timer(true) runs its thread as a daemon; the service is started 6000 ms after
        // registration.
        new Timer(true).schedule(mTask, 6000);
        return receiver;
    }
	
	class MessageTimerTask extends TimerTask{
		private HomeTabActivity activity;

		public MessageTimerTask(HomeTabActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void run() {
			startService(activity);
		}
		
	}
	
	public class MessageReceiver extends BroadcastReceiver{
		public static final String ACTION = "com.gartefen.MESSAGERECEIVER";
		private Activity activity;

		public MessageReceiver(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			MessageData messageData = (MessageData) bundle.getSerializable(MESSAGEDATA);
			// Broadcasts without MessageData are ignored. Otherwise the data is saved before both
			// screens are told to change, and the incoming intent is passed on to them.
			if(messageData != null) {
				MessageDBManager.getInstance().saveMessageData(messageData);
				UIManager.getInstance().changeUI(activity, HomeTabActivity.class, intent);
				UIManager.getInstance().changeUI(activity, MyActivity.class, intent);
			}
		}

	}
}
