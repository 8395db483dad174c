/*
 * Shows a message on the two-button layout with a theme chosen by the caller. Each button is
 * passed to the caller's DialogClickListener together with the dialog.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;

/**
 * A question with two buttons (取消 on the left, 确定 on the right) for the government-account pages.
 */
public class ZhengWuDialog extends Dialog implements View.OnClickListener {
    private final String message;
    private final DialogClickListener listener;

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);
    }

    /**
     * Unlike the other dialogs, the theme comes from the caller rather than being fixed.
     */
    public ZhengWuDialog(Context context, int theme, String message, DialogClickListener listener) {
        super(context, theme);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_dialog_two_button);
        ((TextView) findViewById(R.id.g3_dialog_message)).setText(message);
        findViewById(R.id.g3_dialog_left).setOnClickListener(this);
        findViewById(R.id.g3_dialog_right).setOnClickListener(this);
    }

    /**
     * When a listener is set, a click does not dismiss the dialog: the listener gets the dialog
     * and must close it itself. Without a listener, either button simply dismisses it.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.g3_dialog_left) {
            listener.onLeftBtnClick(this);
        } else {
            listener.onRightBtnClick(this);
        }
    }
}
