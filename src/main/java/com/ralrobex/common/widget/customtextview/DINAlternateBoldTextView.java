/*
 * Shows text in the DIN Alternate Bold font. Every constructor first lets AppCompatTextView apply
 * its attributes, then ttf loads the font from assets and sets it, replacing any typeface given in
 * XML or a style.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ================================================================================================
 * FileName:DINAlternateBoldTextView
 * <p>
 * DINAlternateBold
 */
public class DINAlternateBoldTextView extends AppCompatTextView {

	public DINAlternateBoldTextView(Context context) {
		super(context);
		ttf(context);

	}

	public DINAlternateBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public DINAlternateBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	private void ttf(Context context){
		// Each instance loads the font file again; no Typeface is shared between views.
		Typeface type = Typeface.createFromAsset(context.getAssets(), "ttf/DINAlternateBold.ttf");
		this.setTypeface(type);
	}

	
}
