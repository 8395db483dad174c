/*
 * Circular image view that tints its image, or its background when it has no image, with a
 * multiply color filter chosen by the stored night setting. The mode is read from preferences in
 * each constructor and in applyDayNight. Every image or background change reapplies the filter,
 * and attaching to a window re-reads the mode and repaints.
 */
package com.gartefen.activity.view.widget.filter_circle_imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.geminiwen.skinsprite.view.Skinnable;

import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.gartefen.activity.view.widget.circle_image_view.CircleImageView;

public class FilterCricleImageView extends CircleImageView implements Skinnable {
	
	private int mode = 0;

	public FilterCricleImageView(Context context) {
		super(context);
		init();
	}

	public FilterCricleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterCricleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Only re-reads the mode; the new tint appears at the next image or background change, attach,
	 * or applyDayNight call.
	 */
	public void update() {
		init();
	}
	
	private void init() {
		// Any night value other than "0" selects mode 1; getNight must not return null.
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
			drawable.clearColorFilter();
			if (mode == 0) {
				drawable.setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
			} else {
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
