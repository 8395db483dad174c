/*
 * Each constructor hands its arguments to the matching AppCompatTextView constructor and then
 * calls ttf; since ttf has an empty body, the view renders exactly like its parent with the
 * attributes it is given.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ================================================================================================
 * FileName:BoldTextView
 */
public class BoldTextView extends AppCompatTextView{

	public BoldTextView(Context context) {
		super(context);
		ttf(context);

	}

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ttf(context);
	}

	public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ttf(context);
	}

	private void ttf(Context context){
	}

	
}
