/*
 * A dialog with a title and two buttons. Its layout, day or night, is chosen from the style
 * setting at construction. Callers get the buttons and the title view through getters to set text
 * and listeners.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

/**
 * 类介绍：新闻邀请朋友和评论弹出框
 */
public class LocalDialog extends Dialog {
	private Button left_btn;
	private Button right_btn; // 主要按钮
	private TextView mTitle;

	public LocalDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public LocalDialog(Context context, int theme, String title, String leftStr, String rightStr) {
		super(context, theme);
		init();
		// Concatenating with "" turns a null argument into the text "null" rather than throwing.
		mTitle.setText("" + title);
		left_btn.setText("" + leftStr);
		right_btn.setText("" + rightStr);
	}
	

	// -------------------------------------------------------------------------
	// private methods
	// -------------------------------------------------------------------------

	private void init() {
		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.local_news_dialog_night);
		} else {
			setContentView(R.layout.local_news_dialog);
		}
		// A touch outside the window does not close the dialog. Only the buttons, or the back key,
		// can close it.
		setCanceledOnTouchOutside(false);
		// Both layouts must define views with these ids, or these fields end up null.
		left_btn = (Button) findViewById(R.id.left);
		right_btn = (Button) findViewById(R.id.right);
		mTitle = (TextView) findViewById(R.id.title);
	}

	// -------------------------------------------------------------------------
	// getters and setters
	// -------------------------------------------------------------------------
	public Button getLeft_btn() {
		return left_btn;
	}

	public Button getRight_btn() {
		return right_btn;
	}
	
	public TextView getTitle() {
		return mTitle;
	}
}
