/*
 * An EditText that sees key events before the input method consumes them. It calls its
 * BackListener when the back key is released, then lets the normal handling run, so the keyboard
 * still closes.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * An edit box that tells its listener when the back key is pressed while the keyboard is up.
 */
public class BackEditText extends EditText {
    public interface BackListener {
        void back(TextView textView);
    }

    private BackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one press gives one call rather than one for the key
        // going down and one for it coming up; with no listener set, nothing is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        // The event is not consumed here; the super call keeps the default back handling.
        return super.onKeyPreIme(keyCode, event);
    }
}
