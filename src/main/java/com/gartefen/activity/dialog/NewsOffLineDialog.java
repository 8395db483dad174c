/*
 * Shows a message on the two-button layout with the left button hidden. The remaining right button
 * closes the dialog and then notifies the listener's onSureClick.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;

/**
 * Tells that the content has gone offline; its one button closes it and tells the listener.
 */
public class NewsOffLineDialog extends Dialog implements View.OnClickListener {
    private final String message;
    private final ISimpleDialogListener listener;

    public NewsOffLineDialog(Context context, String message, ISimpleDialogListener listener) {
        super(context, R.style.dialog);
        this.message = message;
        this.listener = listener;
        // With cancel turned off, neither Back nor an outside touch closes the dialog; only the
        // button does, so the listener is always told.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_dialog_two_button);
        ((TextView) findViewById(R.id.g3_dialog_message)).setText(message);
        findViewById(R.id.g3_dialog_left).setVisibility(View.GONE);
        findViewById(R.id.g3_dialog_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener can move to another
        // screen with the dialog already gone. The listener gets null as its argument.
        dismiss();
        if (listener != null) {
            listener.onSureClick(null);
        }
    }
}
