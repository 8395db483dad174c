/*
 * A dialog with a single message text view, using a fixed layout. showMsg sets the text and shows
 * the dialog only when it is not already showing.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gartefen.activity.R;

/**
 * 类介绍：只有一个按钮的提示框
 */
public class OnlyOneTipDialog extends Dialog {

	private TextView tvMsg;
	private Context context;
	
	public OnlyOneTipDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// The content view must be set before init, because findViewById in init looks up the view
		// inside this layout.
		setContentView(R.layout.only_one_tip_dialog);
		init();
	}
	
	// -------------------------------------------------------------------------
	// private methods
	// -------------------------------------------------------------------------
	private void init() {
		tvMsg = (TextView) findViewById(R.id.tip_one_btn_dialog_msg);
	}
	
	// -------------------------------------------------------------------------
	// public methods
	// -------------------------------------------------------------------------
	/**
	 * 功能描述：显示提示语句
	 * @param msg
	 */
	public void showMsg(String msg) {
		// While the dialog is showing, a new message is dropped rather than replacing the current
		// text.
		if (!isShowing()) {
			tvMsg.setText(msg);
			show();
		}
	}
}
