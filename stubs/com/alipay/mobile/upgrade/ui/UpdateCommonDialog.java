/*
 * Stand-in for mPaaS upgrade's UpdateCommonDialog (not served): the SDK's own upgrade prompt, here a platform
 * AlertDialog with the icon, title, message and the buttons given (a button without a name is left out).
 */
package com.alipay.mobile.upgrade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class UpdateCommonDialog extends AlertDialog {

    protected UpdateCommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final UpdateCommonDialog dialog;

        public Builder(Context context) {
            this(new UpdateCommonDialog(context));
        }

        protected Builder(UpdateCommonDialog dialog) {
            this.dialog = dialog;
        }

        public Builder setIcon(Drawable icon) {
            dialog.setIcon(icon);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.setOnKeyListener(listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            if (text != null) {
                dialog.setButton(BUTTON_POSITIVE, text, listener);
            }
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            if (text != null) {
                dialog.setButton(BUTTON_NEGATIVE, text, listener);
            }
            return this;
        }

        public UpdateCommonDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
