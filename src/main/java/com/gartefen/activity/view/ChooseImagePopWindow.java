/*
 * Bottom popup offering two options and a cancel button, on a semi-transparent dark background.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gartefen.activity.R;

public class ChooseImagePopWindow extends PopupWindow {

	private View add_task_layout;
	private View team_member_layout;
	private View btn_cancel;
	private View mMenuView;
	/**
	 * The caller's itemsOnClick receives taps on both option layouts. Only cancel dismisses the
	 * popup here, so the caller's listener must dismiss it when needed.
	 */
	public ChooseImagePopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.choose_image_popwindow, null);
		add_task_layout = mMenuView.findViewById(R.id.add_task_layout);
		team_member_layout = mMenuView.findViewById(R.id.team_member_layout);
		btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
		// Cancel is handled inside the popup and never reaches itemsOnClick.
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		add_task_layout.setOnClickListener(itemsOnClick);
		team_member_layout.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	
}
