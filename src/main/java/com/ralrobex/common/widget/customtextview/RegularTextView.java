/*
 * Text view built on StrokeWidthTextView; each constructor calls ttf after the super constructor,
 * and ttf has an empty body, so the view adds nothing to its parent's behaviour.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;

/**
 * 正常字体的文本框
 */
public class RegularTextView extends StrokeWidthTextView {

	public RegularTextView(Context context) {
		super(context);
		ttf(context);
	}

	public RegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	private void ttf(Context context) {
	}

}
