/*
 * Edit text that pulls a bare cursor to the end of its text whenever the selection changes, while
 * leaving ranged selections alone.
 */
package com.ralrobex.common.widget.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @Title: LastInputEditText
 * @Package com.ralrobex.common.widget.customtextview
 */
public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // keep the cursor at the end of the text
        if(selStart == selEnd){
            setSelection(getText().length());
        }
    }
}
