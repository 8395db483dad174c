/*
 * EditText that tells a BackListener when the back key arrives before the soft keyboard handles
 * it, then returns false so the keyboard and normal back handling still run.
 */
package com.ralrobex.common.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class AutoAdaptTextSize extends EditText {
    private BackListener listener;

    public AutoAdaptTextSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoAdaptTextSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptTextSize(Context context) {
        super(context);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.back(this);
            }
        }
        return false;
    }

    public interface BackListener {
        void back(TextView view);
    }
}
