/*
 * Asks a fixed question on the two-button layout. The right button calls onSureClick and the left
 * button calls onCancelClick; either button closes the dialog first.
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
 * Asks whether to cancel a live's start reminder.
 */
public class RemoveLiveNoticeDialog extends Dialog implements View.OnClickListener {
    private final ISimpleDialogListener listener;

    public RemoveLiveNoticeDialog(Context context, ISimpleDialogListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_dialog_two_button);
        ((TextView) findViewById(R.id.g3_dialog_message)).setText("确定取消该直播的开播提醒吗？");
        findViewById(R.id.g3_dialog_left).setOnClickListener(this);
        findViewById(R.id.g3_dialog_right).setOnClickListener(this);
    }

    /**
     * Both buttons dismiss the dialog even when no listener is set. A Back press closes it without
     * calling either method, because the dialog stays cancelable.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the right button confirms. Any other view this handler is attached to, which here
        // is only the left button, counts as cancel.
        if (v.getId() == R.id.g3_dialog_right) {
            listener.onSureClick(null);
        } else {
            listener.onCancelClick();
        }
    }
}
