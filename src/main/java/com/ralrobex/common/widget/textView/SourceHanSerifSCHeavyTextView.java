/*
 * Applies the system serif family in bold after the base constructor has read the XML attributes,
 * so any fontFamily or textStyle from layout files is replaced. A later setTypeface call still
 * wins.
 */
package com.ralrobex.common.widget.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Headlines in a heavy serif face (the system's bold serif, as the app ships no font file).
 */
public class SourceHanSerifSCHeavyTextView extends AppCompatTextView {

    public SourceHanSerifSCHeavyTextView(Context context) {
        this(context, null);
    }

    public SourceHanSerifSCHeavyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
    }
}
