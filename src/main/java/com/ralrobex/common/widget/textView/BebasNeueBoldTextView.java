/*
 * Sets the system condensed sans in bold right after the base constructor, so it replaces any
 * typeface or text style given in XML. A later setTypeface call still wins.
 */
package com.ralrobex.common.widget.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Numbers in a bold condensed face (the system's bold condensed sans, as the app ships no font file).
 */
public class BebasNeueBoldTextView extends AppCompatTextView {

    public BebasNeueBoldTextView(Context context) {
        this(context, null);
    }

    public BebasNeueBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
