/*
 * A Dialog with a transparent-background theme whose only content is a ProgressBar in its default
 * spinning style, centred in the window. It is meant to be built through createDialog, which
 * applies that theme and content.
 */
package com.gartefen.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.gartefen.activity.R;

/**
 * The loading spinner shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog_transparent_background);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Taps outside do not close the dialog. The back key still cancels it, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
