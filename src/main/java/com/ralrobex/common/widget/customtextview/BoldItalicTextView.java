/*
 * Behaves as a plain AppCompatTextView: every constructor forwards to the matching super
 * constructor and then calls ttf, which has an empty body, so the view keeps whatever typeface its
 * attributes give it.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ================================================================================================
 * FileName:BoldItalicTextView
 */
public class BoldItalicTextView extends AppCompatTextView {

	public BoldItalicTextView(Context context) {
		super(context);
		ttf(context);

	}

	public BoldItalicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public BoldItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	/**
	 * Single hook reached from all three constructors, whether the view is built in code or
	 * inflated from XML.
	 */
	private void ttf(Context context){
	}

	
}
