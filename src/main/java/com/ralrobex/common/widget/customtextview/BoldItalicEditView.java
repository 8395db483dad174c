/*
 * Behaves as a plain AppCompatEditText: each of the three constructors passes its arguments to the
 * matching super constructor and then calls ttf, whose body is empty, so no typeface or style is
 * changed.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * ================================================================================================
 * FileName:BoldItalicEditView
 */
public class BoldItalicEditView extends AppCompatEditText{

	public BoldItalicEditView(Context context) {
		super(context);
		ttf(context);

	}

	public BoldItalicEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public BoldItalicEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	/**
	 * Shared step run after every constructor, so anything placed here applies however the view is
	 * created.
	 */
	private void ttf(Context context){
	}

	
}
