/*
 * Dialog whose layout is chosen by the night-mode flag at construction, with setters that change
 * its image and text. Touching outside the dialog cancels it.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

/**
 * 清除缓存自定义dialog
 */
public class ClearDialog extends Dialog {

	private TextView clean_text;
	private ImageView clean_img;

	public ClearDialog(Context context, int theme) {
		super(context, theme);
		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.cleardialog_layout_night);
		} else {
			setContentView(R.layout.cleardialog_layout);
		}
		// Both layouts must contain clean_text and clean_img; otherwise findViewById returns null
		// and the setters throw NullPointerException.
		clean_text = (TextView) this.findViewById(R.id.clean_text);
		clean_img = (ImageView) this.findViewById(R.id.clean_img);
		this.setCanceledOnTouchOutside(true);

	}

	public void setClean_img(int res) {
		this.clean_img.setImageResource(res);
	}

	public void setClean_text(String text) {
		this.clean_text.setText(text);
	}
}
