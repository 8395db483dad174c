/*
 * Draws a download button from two images, imgJianTou aligned to the top and imgRongQi added with
 * default params, and switches its look through setDownloadState. The normal state cancels the
 * animation, resets the offset and makes the view clickable. The in-progress state makes it
 * unclickable and starts an endless vertical bounce of imgJianTou. The done state hides both
 * images and shows a finished background. setTimeMode only stores the night flag, so it must be
 * called before setDownloadState for the night drawables to be picked.
 */
package com.gartefen.activity.view.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;

public class DownloadButton extends RelativeLayout {

	private ObjectAnimator mAnimator;
	private ImageView imgJianTou, imgRongQi;
	private float mTranslationLength = 10;
	private boolean isNight = false;

	public static final int DOWNLOAD_STATE_NORMAL = 1;
	public static final int DOWNLOAD_STATE_OK = 5;
	public static final int DOWNLOAD_STATE_ING = 3;

	public DownloadButton(Context context) {
		super(context);
		_init(context);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init(context);

	}

	public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		_init(context);
	}

	private void _init(final Context context) {
		imgJianTou = new ImageView(context);
		imgRongQi = new ImageView(context);

		imgJianTou.setImageResource(R.drawable.down_loading);
		imgRongQi.setImageResource(R.drawable.down_p);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(imgJianTou, lp);
		addView(imgRongQi);

		_initAnimator();
	}

	private void _initAnimator() {

		// Moves imgJianTou's translationY from -10 to mTranslationLength (10), a 20 px swing over
		// 600 ms that slows near its end; with RESTART, each endless repeat jumps back to -10.
		mAnimator = ObjectAnimator.ofFloat(imgJianTou, "translationY",
				new float[]{-10, mTranslationLength});
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.setRepeatMode(ValueAnimator.RESTART);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setDuration(600);
	}

	public void setTimeMode(boolean isNight) {
		this.isNight = isNight;
	}

	public void setDownloadState(int downloadState) {
		// Codes other than 1, 3 and 5 match no case and leave the view unchanged.
		switch (downloadState) {
			case DOWNLOAD_STATE_NORMAL://        显示下载按钮,要判断是晚点的
				loadNormal();
				break;
			case DOWNLOAD_STATE_OK://                   已下载
				loadOk();
				break;

			case DOWNLOAD_STATE_ING://               下载中
				loadIng();
				break;
		}
	}

	private void loadNormal() {
		if (null != mAnimator && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		// Cancelling leaves imgJianTou wherever the bounce stopped, so the offset is reset to rest
		// at the top.
		imgJianTou.setTranslationY(0);
		setClickable(true);
		if (isNight) {
			imgJianTou.setImageResource(R.drawable.down_loading_night);
			imgRongQi.setImageResource(R.drawable.down_p_night);
		} else {
			imgJianTou.setImageResource(R.drawable.down_loading);
			imgRongQi.setImageResource(R.drawable.down_p);
		}
	}

	private void loadOk() {
		imgRongQi.setVisibility(GONE);
		imgJianTou.setVisibility(GONE);
		setClickable(false);
		setFocusable(false);
		if (null != mAnimator && mAnimator.isRunning()) {
			mAnimator.cancel();
		}

		if (isNight) {
			setBackgroundResource(R.drawable.down_finsh_night);
		} else {
			setBackgroundResource(R.drawable.down_finsh);
		}
	}

	private void loadIng() {
		setClickable(false);
		setFocusable(false);
		if (isNight) {
			imgJianTou.setImageResource(R.drawable.down_loading_night);
			imgRongQi.setImageResource(R.drawable.down_p_night);
		} else {
			imgJianTou.setImageResource(R.drawable.down_loading);
			imgRongQi.setImageResource(R.drawable.down_p);
		}

		// Starting only when idle keeps repeated in-progress calls from restarting the bounce
		// midway.
		if (null != mAnimator && !mAnimator.isRunning()) {
			startAnim();
		}
	}

	private void startAnim() {
		mAnimator.start();
	}


}
