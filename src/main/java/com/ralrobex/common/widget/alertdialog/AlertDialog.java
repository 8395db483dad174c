/*
 * Builds a Dialog from a caller's layout through a builder. Builder setters only record choices in
 * an AlertParams, and later calls overwrite earlier ones for the same setting. create() makes the
 * dialog with the stored theme, hands the params to its AlertController through apply, and then
 * sets cancelling, cancel, dismiss and key listeners. show() is create() followed by showing the
 * dialog.
 */
package com.ralrobex.common.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralrobex.daily.common.R;

/**
 * A dialog over a layout of the caller's: {@code new AlertDialog.Builder(context).setContentView(layout)
 * .setText(id, text).setOnClickListener(id, listener).show()}. The texts and listeners are bound to the views
 * of those ids when the dialog is created.
 */
public class AlertDialog extends Dialog {

    private final AlertController mAlert;

    public AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The controller is tied to this dialog and is what the builder's params are applied to in
        // create().
        mAlert = new AlertController(this);
    }

    public static class Builder {

        private final AlertController.AlertParams P;

        public Builder(Context context) {
            // Without a theme, the builder uses AlertDialogStyle.
            this(context, R.style.AlertDialogStyle);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
        }

        public Builder setContentView(int layoutId) {
            P.mViewLayoutResId = layoutId;
            return this;
        }

        /**
         * The text of the TextView with this id.
         */
        public Builder setText(int viewId, CharSequence text) {
            P.mTextArray.put(viewId, text);
            return this;
        }

        /**
         * The click listener of the view with this id; it gets the dialog too.
         */
        public Builder setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
            P.mClickArray.put(viewId, listener);
            return this;
        }

        /**
         * As wide as the screen.
         */
        public Builder fullWidth() {
            // Setting the width again later, through setWidthAndHeight, overwrites this.
            P.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * At the bottom of the screen; with {@code isAnimation} it slides up from there.
         */
        public Builder fromBottom(boolean isAnimation) {
            // Without animation, only the gravity is set, so an animation chosen earlier through
            // setAnimations stays in place.
            if (isAnimation) {
                P.mAnimations = R.style.bottomAnimation;
            }
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setAnimations(int styleAnimation) {
            P.mAnimations = styleAnimation;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            P.mWidth = width;
            P.mHeight = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(P.mContext, P.mThemeResId);
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // Outside taps cancel only a cancelable dialog. A non-cancelable one leaves the
            // outside-touch setting as the dialog had it.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The cancel and dismiss listeners are always set, so a null from the builder clears
            // any listener. The key listener is set only when one was given.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            // Each call builds a new dialog from the same params, so calling show twice on one
            // builder opens two dialogs.
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
