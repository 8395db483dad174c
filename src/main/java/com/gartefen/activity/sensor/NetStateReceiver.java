/*
 * Reacts to connectivity broadcasts by warning about mobile data, pausing a running media download
 * behind a confirmation dialog, or stopping video playback when the connection drops. Three
 * boolean fields persist across broadcasts so that each warning appears once per stretch of the
 * same network state, and each is cleared when the state that set it ends. The context given to
 * the constructor, not the one passed to onReceive, is the one the dialogs and the custom toast
 * are built on.
 */
package com.gartefen.activity.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;
import com.gartefen.video.PDVideoManager;

public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Set when the disconnect branch runs with nothing playing; cleared by any broadcast that
	 * finds a connection.
	 */
	private boolean notShowDisconnectNet;
	/**
	 * Set after the mobile-data toast and cleared only when Wi-Fi is connected, so going from
	 * mobile to no network and back does not repeat the toast.
	 */
	private boolean notShowMobileConnect;
	/**
	 * True while a confirmation dialog from this receiver is open; the dismiss listeners clear it.
	 */
	private boolean notShowDialog;
	private boolean isTingSubject;
	private Context context;

	public NetStateReceiver(Context context) {
		this.context = context;

	}

	public void onReceive(Context context, Intent intent) {
		// This first pass only logs which network types are up; the decisions below run the same
		// checks again.
		if (CommonUtils.isNetworkConnected(App.getInstance())) {
			if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
				MLog.i("net " + "onReceive" + " 111");
			}

			if (CommonUtils.isWifiConnected(App.getInstance())) {
				MLog.i("net " + "onReceive" + " 222");
			}

		} else {
			MLog.i("net " + "onReceive" + " 333");
		}
		// Read once per broadcast; true only when the current top channel has category id "5".
		isTingSubject = isTingChannel();
		if (CommonUtils.isNetworkConnected(App.getInstance())) {
			notShowDisconnectNet = false;
			if(CommonUtils.isWifiConnected(App.getInstance())){
				notShowMobileConnect = false;
			}
			
			// With no download running, the only action is a one-time toast on mobile data for
			// that channel; with a download running, mobile data opens the pause dialog instead,
			// whatever the channel.
			if (!MediaDownLoadManager.getInStance(10).isTaskDownloading()) {
				if (CommonUtils.isMobileNetworkConnected(App.getInstance())
						&& isTingSubject && !notShowMobileConnect) {
					
					ToastUtils.show(App.getInstance(), "当前非wifi网络");
					notShowMobileConnect = true;
				}

			} else {
				if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
					initDialog();
				}
			}
		} else {
			if (!notShowDisconnectNet) {
				// When video is playing it is stopped and the flag stays false, so the next
				// disconnect broadcast is still handled; a view with a cover keeps the cover on
				// screen, otherwise the player is detached.
				if (PDVideoManager.getInstance().isPlaying()) {
					
					if (PDVideoManager.getInstance().getCurrentVideoView().hasCover()) {
						PDVideoManager.getInstance().stop();
						PDVideoManager.getInstance().getCurrentVideoView()
								.showCover();
						ToastUtils.show(App.getInstance(), "当前非wifi网络11");
					} else {
						PDVideoManager.getInstance().stop();
						PDVideoManager.getInstance().detach();
						ToastUtils.show(App.getInstance(), "当前非wifi网络22");
					}

				} else {
					notShowDisconnectNet = true;
				}
			}
		}
	}

	// 自定义Toast样式
	public void showMyToast(String str) {
		// Builds a centered short toast from the tip layout that matches night mode and puts str
		// in its message view.
		View v;
		if (StyleManager.getInstance().isNightMode()) {
			v = LayoutInflater.from(context).inflate(
					R.layout.only_one_tip_dialog_night, null);
		} else {
			v = LayoutInflater.from(context).inflate(
					R.layout.only_one_tip_dialog, null);
		}
		TextView textView = (TextView) v
				.findViewById(R.id.tip_one_btn_dialog_msg);
		textView.setText(str);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(v);
		toast.show();
	}

	public boolean isTingChannel() {
		TopChannel channel = ChannelDataUtils.getInstance()
				.getCurrentTopChannel();
		// A null current channel counts as not matching.
		return channel != null
				&& "5".equals(channel
						.getCategory_id());
	}



	/**
	 * Same pattern as initDialog but for playback: showing the dialog stops the video, Continue
	 * resumes it and Cancel only closes the dialog.
	 */
	private void initLiveDialog() {
		final LocalDialog dialog = new LocalDialog(context,
				R.style.dm_alert_dialog);
		Button left_btn = dialog.getLeft_btn();
		Button right_btn = dialog.getRight_btn();
		dialog.getTitle().setText(
				"当前非WIFI网络,是否继续播放");
		left_btn.setText("继续");
		right_btn.setText("取消");
		// A new dialog is built on every call, so the notShowDialog flag is what keeps a second
		// one from opening while the first is up.
		if (!dialog.isShowing() && !notShowDialog) {
			dialog.show();
			notShowDialog = true;
			PDVideoManager.getInstance().stop();
		}
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				PDVideoManager.getInstance().resume();
			}
		});

		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();

			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				notShowDialog = false;
			}
		});
	}

	private void initDialog() {
		final LocalDialog dialog = new LocalDialog(context,
				R.style.dm_alert_dialog);
		Button left_btn = dialog.getLeft_btn();
		Button right_btn = dialog.getRight_btn();
		dialog.getTitle().setText(
				"当前非WIFI网络,下载可能消耗较多流量，是否继续");
		left_btn.setText("继续");
		right_btn.setText("取消");
		// The download is paused as soon as the dialog appears and stays paused until a button is
		// pressed; the listeners below are attached even when this call does not show the dialog.
		if (!dialog.isShowing() && !notShowDialog) {
			dialog.show();
			notShowDialog = true;
			MediaDownLoadManager.getInStance(10).pauseDownload();
		}

		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				// Continue resumes the paused download, while Cancel stops it.
				MediaDownLoadManager.getInStance(10).continueDownload();

			}
		});
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				MediaDownLoadManager.getInStance(10).stopDownload();
			}
		});
		// Both buttons dismiss, so whichever is chosen, this listener allows the next warning to
		// be shown.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				notShowDialog = false;
			}
		});
	}
}
