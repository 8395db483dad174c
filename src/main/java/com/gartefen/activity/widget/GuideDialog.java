/*
 * Full-screen dialog that shows one image resource, given at construction, as the background of an
 * ImageView and closes when that image is tapped. onCreate sets the content and then finds the
 * view, wires the tap, sizes the window and applies the image, in that order. findViews must run
 * before setListener and setImage, since both use bg.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.DeviceParameter;

public class GuideDialog extends Dialog {

	private int res;

	public GuideDialog(Context context, int res) {
		super(context, R.style.guide_dialog);
		this.res = res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guide);
		setCancelable(false);
		setCanceledOnTouchOutside(true);
		findViews();
		setListener();
		setLayoutParams();
		setImage(res);
	}

	private void setLayoutParams() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Stretches the window to the full screen size so the image covers all of it.
		lp.width = (int) DeviceParameter.getScreenWidth(App.getInstance());
		lp.height = (int) DeviceParameter.getScreenHeight(App.getInstance());
		window.setAttributes(lp);
	}

	private ImageView bg;

	/**
	 * 查找组件
	 */
	private void findViews() {
		bg = (ImageView) findViewById(R.id.iv_bg);
	}

	private void setImage(int res) {
		bg.setBackgroundResource(res);
	}

	/** 初始化监听器 */
	private void setListener() {
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dismiss();
			}
		});
	}
}
