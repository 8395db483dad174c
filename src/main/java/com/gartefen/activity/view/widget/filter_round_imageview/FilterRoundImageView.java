/*
 * Rounded image view that darkens its image, or its background when it has no image, with a
 * multiply filter, but only when the stored night setting is not "0". The mode is loaded in each
 * constructor and in applyDayNight. Image and background setters reapply the filter, and attaching
 * to a window refreshes both.
 */
package com.gartefen.activity.view.widget.filter_round_imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.geminiwen.skinsprite.view.Skinnable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;

public class FilterRoundImageView extends RoundedImageView implements Skinnable {

	private int mode = 0;

	public FilterRoundImageView(Context context) {
		super(context);
		init();
	}

	public FilterRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterRoundImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Only refreshes the mode; call applyDayNight to repaint the filter at once.
	 */
	public void update() {
		init();
	}
	
	private void init() {
		mode = SharePreferenceUtill.getInstance(getContext()).getSetting().getNight().equals("0") ? 0 : 1;
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setFilter();
	}
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyDayNight();
	}
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		setFilter();
	}

	private void setFilter() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			drawable = getBackground();
		}
		if (drawable != null) {
			// In day mode clearing is the whole effect, which leaves the drawable unfiltered.
			drawable.clearColorFilter();
			// for night mode
			if (mode != 0) {
				drawable.setColorFilter(-10724260, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		setFilter();
	}

	@Override
	public boolean isSkinnable() {
		return true;
	}

	@Override
	public void applyDayNight() {
		// You should update this or refresh
		init();
		setFilter();
	}

	@Override
	public void setSkinnable(boolean skinnable) {
		
	}

}
