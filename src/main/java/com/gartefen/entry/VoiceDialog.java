/*
 * Builds a voice dialog whose layout, title and background follow StyleManager's night-mode
 * setting. The constructor stores the flag and then inflates the view. After that, callers wire up
 * the two buttons from the getters and drive the speech animation with startAnim and stopAnim.
 */
package com.gartefen.entry;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class VoiceDialog extends Dialog {

	private Button left_btn;
	private Button right_btn;
	private TextView title;
	private ImageView speech;
	private AnimationDrawable speechanim;
	private View speech_dilog_bg;
	private String mFlag;

	public VoiceDialog(Context context, int theme, String flag) {
		super(context, theme);
		// The flag must be stored before initView runs, because initView reads it to choose the
		// title.
		this.mFlag = flag;
		initView();
	}

	private void initView() {

		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.voice_dialog_night);
		} else {
			setContentView(R.layout.voice_dialog);
		}
		title = (TextView) findViewById(R.id.title);
		// Only the exact flag "voiceComment" gives the comment title; any other value, null
		// included, gives the search title.
		if (TextUtils.equals(mFlag, "voiceComment")) {
			title.setText("语音评论");
		} else {
			title.setText("语音搜索");
		}
		speech_dilog_bg = findViewById(R.id.speech_dilog_bg);
		setCanceledOnTouchOutside(false);
		left_btn = (Button) findViewById(R.id.left);
		right_btn = (Button) findViewById(R.id.right);
		speech = (ImageView) findViewById(R.id.speech);
		// This cast throws ClassCastException unless the speech image's drawable is an
		// AnimationDrawable, which startAnim and stopAnim depend on.
		speechanim = (AnimationDrawable) speech.getDrawable();
	}

	public Button getLeft_btn() {
		return left_btn;
	}

	public Button getRight_btn() {
		return right_btn;
	}

	public void startAnim() {
		speechanim.start();
	}

	public void stopAnim() {
		speechanim.stop();
	}

	/**
	 * The background is chosen again on every show, while the layout was fixed at construction. A
	 * mode change between shows therefore alters only the background.
	 */
	public void show() {
		if (null != speech_dilog_bg) {
			if (StyleManager.getInstance().isNightMode()) {
				speech_dilog_bg.setBackgroundResource(R.drawable.speech_bg_night);
			} else {
				speech_dilog_bg.setBackgroundResource(R.drawable.speech_bg);
			}
		}
		super.show();
	}

}
