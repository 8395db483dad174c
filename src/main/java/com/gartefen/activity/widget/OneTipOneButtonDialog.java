/*
 * Builds the dialog from the night or the day layout, chosen once by StyleManager's mode at
 * construction, and wires the button to dismiss it. Callers set the message and button texts
 * through the returned views.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

/**
 * A dialog with one message and one button that closes it (the caller sets the texts).
 */
public class OneTipOneButtonDialog extends Dialog {

    private final TextView message;
    private final TextView ok;

    public OneTipOneButtonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(StyleManager.getInstance().isNightMode() ? R.layout.only_one_tip_dialog_night : R.layout.only_one_tip_dialog);
        // Both layout variants must contain these ids; otherwise ok is null and the listener setup
        // throws.
        message = (TextView) findViewById(R.id.tip_one_btn_dialog_msg);
        ok = (TextView) findViewById(R.id.tip_one_btn_dialog_ok);
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getOk() {
        return ok;
    }
}
