/*
 * Connects activities to change notifications over LocalBroadcastManager. The action for a class
 * is its fully qualified name with "uichange" appended. changeUI sends to a target class, and
 * every receiver registered under that class's action passes the Intent to its listener. The
 * per-instance map exists so that unregisterUI can find and unregister the receiver of one
 * specific activity.
 */
package com.gartefen.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.gartefen.activity.ui.MyActivity;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class UIManager {
	private static final String ACTION = "uichange";
	/**
	 * Keys look like the action plus "@" plus the identity hash, for example
	 * "com.x.FooActivityuichange@12345".
	 */
	private HashMap<String, UIReceiver> map = new HashMap<String, UIReceiver>();
	private static UIManager manager;

	private UIManager() {
	}

	public static UIManager getInstance() {
		if (manager == null) {
			manager = new UIManager();
		}
		return manager;
	}

	/**
	 * Receivers listen on the activity class name plus "uichange" and are stored per activity
	 * instance, so each live instance of the same class keeps its own receiver until it is
	 * removed through unregisterUI.
	 */
	public BroadcastReceiver registerUI(Activity activity,
			OnUIChangeListener listener) {
		UIReceiver receiver = new UIReceiver(listener);
		map.put(getKey(activity), receiver);
		IntentFilter intentFilter = new IntentFilter(
				getAction(activity.getClass()));
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
				intentFilter);
		return receiver;
	}

	public void unregisterUI(Activity activity) {
		// A null activity, or one with no stored receiver, makes this a no-op.
		UIReceiver receiver = activity == null ? null : map.get(getKey(activity));
		if (activity != null && receiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					receiver);
			map.remove(getKey(activity));
		}
	}

	/**
	 * @param activity
	 * @param cls
	 *            监听此activity的接口
	 * @param data
	 *            与监听事件绑定的数据，为null不绑定数据
	 */
	public void changeUI(Activity activity, Class<?> cls, Intent data) {
		// With no data, a bare Intent carrying only the action is sent; otherwise a copy of data
		// gets the action, so the caller's Intent keeps its own action.
		if (data == null) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(
					new Intent(getAction(cls)));
		} else {
			Intent i = new Intent(data);
			i.setAction(getAction(cls));
			LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
		}
	}

	private String getAction(Class<?> cls) {
		return cls.getName() + ACTION;
	}

	private String getKey(Activity activity) {
		// The identity hash separates live instances of the same class, which share the same
		// action string.
		return getAction(activity.getClass()) + "@"
				+ System.identityHashCode(activity);
	}

	private class UIReceiver extends BroadcastReceiver {
		private OnUIChangeListener listener;

		public UIReceiver(OnUIChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs only whether the receiving context is a MyActivity; a null listener ignores the
			// broadcast.
			MLog.s("UIManager::" + (context instanceof MyActivity));
			if (listener != null) {
				listener.onUIChange(intent);
			}
		}
	}

	public interface OnUIChangeListener {
		void onUIChange(Intent intent);
	}
}
