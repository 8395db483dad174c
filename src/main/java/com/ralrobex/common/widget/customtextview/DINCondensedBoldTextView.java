/*
 * Shows text in the DIN Condensed Bold font. Each constructor lets AppCompatTextView apply its
 * attributes first, then ttf loads the font from assets and sets it, replacing any typeface from
 * XML or a style.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ================================================================================================
 * FileName:DINCondensedBoldTextView
 * <p>
 * DINCondensedBold
 */
public class DINCondensedBoldTextView extends AppCompatTextView {

	public DINCondensedBoldTextView(Context context) {
		super(context);
		ttf(context);

	}

	public DINCondensedBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public DINCondensedBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	private void ttf(Context context){
		// The path is relative to the app's assets folder, so the file has to sit at
		// assets/ttf/DINCondensedBold.ttf.
		Typeface type = Typeface.createFromAsset(context.getAssets(), "ttf/DINCondensedBold.ttf");
		this.setTypeface(type);
	}

	
}
