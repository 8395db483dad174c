/*
 * An EditText that reports the back key to a registered listener before the input method handles
 * it, so a screen can react while the keyboard is still open.
 */
package com.ralrobex.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class BackEditText extends EditText {

    private OnBackPressedListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(OnBackPressedListener listener){
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 返回键在交给输入法处理之前通知监听者
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            backListener.onBackPressed(this);
        }
        // Returning false leaves the event unconsumed, so the input method and default handling
        // still receive the back key, for example to hide the keyboard.
        return false;
    }

    public interface OnBackPressedListener{
        void onBackPressed(TextView view);
    }
}
