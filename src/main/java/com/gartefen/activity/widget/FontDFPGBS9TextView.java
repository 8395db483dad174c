/*
 * TextView that sets its typeface from TypefaceManager.getTypeface3 when it is created; the two
 * shorter constructors chain to the full one.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gartefen.utils.TypefaceManager;

public class FontDFPGBS9TextView extends TextView {

	public FontDFPGBS9TextView(Context context) {
		this(context, null);
	}

	public FontDFPGBS9TextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontDFPGBS9TextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Any exception while loading the font is swallowed, and the view keeps its default
		// typeface.
		try {
			setTypeface(TypefaceManager.getTypeface3(context));
		} catch (Exception e) {
		}
	}
}
