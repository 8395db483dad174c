/*
 * Sizes a paper image to fit the screen and fades a view between full and partial opacity.
 * getPaperMetrics shrinks both sides when the scaled height would not fit. doPaperAnim uses the
 * static isHide and isShow flags, which every view shares, to run only the fade that changes
 * state.
 */
package com.gartefen.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.gartefen.activity.R;
import com.gartefen.pdframework.util.DeviceParameter;

public class PaperUtils {
	private static final float ALPHA_START = 1.0f;
	private static final float ALPHA_END = 0.6f;
	private static final long HIDEDURATION = 1000;
	private static final long SHOWDURATION = 200;
	public static boolean isHide = false;
	public static boolean isShow = true;
	private static final int PAPER_PADDING = 0;

	public static int[] getPaperMetrics(Activity context, float scale) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		int screenHeight = metric.heightPixels; // 屏幕高度（像素）
		// PAPER_PADDING is 0 dp, so the image starts as wide as the screen. Height is width times
		// scale, so scale is height over width.
		int imageWidth = screenWidth - DeviceParameter.dip2px(context, PAPER_PADDING);
		int imageHeight = (int) (imageWidth * scale);
		// Available height is the screen height minus 50 dp, two paper margins and the tab height.
		// For example, with 1080 by 1920 px, scale 1.5, 50 dp = 150 px, margins of 30 px and a 150
		// px tab, the limit is 1560. The height of 1620 exceeds it, so the height becomes 1560 and
		// the width 1560 / 1.5 = 1040.
		if (imageHeight > (screenHeight - DeviceParameter.dip2px(context, 50)
				- context.getResources().getDimensionPixelSize(
						R.dimen.paper_margin) * 2-context.getResources().getDimensionPixelSize(
								R.dimen.tab_height))) {
			imageHeight = screenHeight - DeviceParameter.dip2px(context, 50)
					- context.getResources().getDimensionPixelSize(
							R.dimen.paper_margin) * 2-context.getResources().getDimensionPixelSize(
									R.dimen.tab_height);
			imageWidth = (int) (imageHeight / scale);
		}
		int[] paperMetrics = new int[2];
		paperMetrics[0] = imageWidth;
		paperMetrics[1] = imageHeight;
		return paperMetrics;
	}

	public static void doPaperAnim(View v, boolean show) {
		if (show) {
			// Show runs only from the hidden state and hide only from the shown state.
			if (isHide && !isShow) {
				MLog.s("PaperUtils:doShowAnim");
				doShowAnim(v);
			}
		} else {
			if (!isHide && isShow) {
				MLog.s("PaperUtils:doHideAnim");
				doHideAnim(v);
			}
		}
	}

	public static void doHideAnim(View v) {
		// The flags change before the fade starts, so a second hide during the 1000 ms animation
		// is ignored. fillAfter keeps the view at 0.6 alpha afterward.
		isHide = true;
		isShow = false;
		AlphaAnimation alpha = new AlphaAnimation(ALPHA_START, ALPHA_END);
		alpha.setDuration(HIDEDURATION);
		alpha.setRepeatCount(0);
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		v.startAnimation(alpha);
	}

	public static void doShowAnim(View v) {
		isHide = false;
		isShow = true;
		// Fades from 0.6 back to full opacity in 200 ms.
		AlphaAnimation alpha = new AlphaAnimation(ALPHA_END, ALPHA_START);
		alpha.setDuration(SHOWDURATION);
		alpha.setRepeatCount(0);
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		v.startAnimation(alpha);
	}

}
