/*
 * Bottom-anchored share dialog that inflates the share layout, closes on an outside touch, and
 * pins its window to the bottom of the screen at full display width with a transparent window
 * background.
 */
package com.gartefen.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.gartefen.activity.R;
import com.gartefen.activity.utills.device.Utils;

/**
 * 分享弹出层布局
 */
public class ShareDialog extends Dialog {

	private WindowManager.LayoutParams lp;
	private View mView;

	public ShareDialog(Activity context) {

		super(context, R.style.NoAnimBottom);
		mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.share_dialog_layout, null);
		setCanceledOnTouchOutside(true);
		setContentView(mView);

		// 产生的Dialog也能全屏显示（显示在屏幕最底部）
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = Utils.getDisplaySize(context).widthPixels;
		this.getWindow().setAttributes(lp);
		// Clearing the window background leaves only the layout's own drawing visible around the
		// content.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

}
