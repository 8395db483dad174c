/*
 * An ImageView that, in night mode, replaces its image with an alternative drawable from its XML
 * attributes. The night-mode check happens once, during construction, so a later theme change does
 * not swap the image.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class IconImageView extends ImageView {
	private Drawable imageSrcNight;
	
	public IconImageView(Context context) {
		this(context, null);
	}
	
	public IconImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The three-argument constructor has already read the attributes and called init, so this
		// constructor reads them and sets the image a second time.
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconImageView, 0, 0);
		
		initByAttributes(attributes);
		
		attributes.recycle();
		init();
	}
	
	public IconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setFocusable(false);
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconImageView, defStyle, 0);

		initByAttributes(attributes);
		
		attributes.recycle();
		init();
	}
	
	protected void initByAttributes(TypedArray attributes) {
		// Index 0 is the first attribute of the IconImageView styleable. The result is null when
		// that attribute is not set.
		imageSrcNight = attributes.getDrawable(0);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// With no night drawable, the normal image from the layout is left in place.
		if (StyleManager.getInstance().isNightMode() && imageSrcNight != null) {
			setImageDrawable(imageSrcNight);
		}
	}
}
