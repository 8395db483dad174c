/*
 * Builds a plain Dialog around a view the caller supplies, with settings gathered by chained
 * setters and applied all at once when the dialog is shown. Click listeners go onto the caller's
 * views straight away, but they read the dialog field only when clicked, so they get whichever
 * Dialog the latest show created. Each show creates a new Dialog, moves the view into it, and
 * sizes and places its window from the stored ratios or the fixed height.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralrobex.daily.common.R;

/**
 * A dialog around a view the caller built: {@code BaseDialog.Companion.getInstance().setLayoutView(view)
 * .setWindow(0.72, 0).setOnSureClickListener(button, dialog -> ..).showCenter()}. The window takes the given
 * fractions of the screen's width and height (0: as large as the view needs).
 */
public class BaseDialog {

    /**
     * A click that gets the dialog, so it can close it.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnClickListener {
        void onClick(View view, Dialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A new dialog to set up.
         */
        public static BaseDialog getInstance() {
            return new BaseDialog();
        }

    }

    /**
     * Defaults to true, so the back key and outside taps close the dialog unless this is turned
     * off.
     */
    private boolean cancelable = true;
    private View layoutView;
    /**
     * Both ratios stay 0 until setWindow is called, and 0 means wrap content in that direction.
     */
    private double widthRatio;
    private double heightRatio;
    /**
     * 0 means unset; any other value, including the negative layout constants, replaces the height
     * ratio.
     */
    private int dialogHeight;
    private OnDismissListener dismissListener;
    private Dialog dialog;

    private BaseDialog() {
    }

    /**
     * Whether the back key and a tap outside close the dialog.
     */
    public BaseDialog isCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialog setLayoutView(View layoutView) {
        this.layoutView = layoutView;
        return this;
    }

    /**
     * The window's width and height as fractions of the screen's (0: wrap the view).
     */
    public BaseDialog setWindow(double widthRatio, double heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        return this;
    }

    /**
     * The window's height in pixels or a {@link WindowManager.LayoutParams} constant; wins over the ratio.
     */
    public BaseDialog setDialogHeight(int height) {
        this.dialogHeight = height;
        return this;
    }

    public BaseDialog setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Sure and cancel are wired the same way; which button is which depends only on the view
     * passed.
     */
    public BaseDialog setOnSureClickListener(View view, OnDialogClickListener listener) {
        return setDialogClick(view, listener);
    }

    public BaseDialog setOnCancelClickListener(View view, OnDialogClickListener listener) {
        return setDialogClick(view, listener);
    }

    public BaseDialog setOnClickListener(View view, OnClickListener listener) {
        if (view != null && listener != null) {
            // The listener gets the clicked view and the dialog as read at click time, which is
            // null if the view is clicked before any show.
            view.setOnClickListener(v -> listener.onClick(v, dialog));
        }
        return this;
    }

    public BaseDialog showCenter() {
        return show(Gravity.CENTER);
    }

    public BaseDialog showBottom() {
        return show(Gravity.BOTTOM);
    }

    public void dismiss() {
        // Does nothing before any show, or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private BaseDialog setDialogClick(View view, OnDialogClickListener listener) {
        if (view != null && listener != null) {
            view.setOnClickListener(v -> listener.onClick(dialog));
        }
        return this;
    }

    private BaseDialog show(int gravity) {
        // Without a view, nothing is shown and the previous dialog, if any, stays as it was.
        if (layoutView == null) {
            return this;
        }
        Context context = layoutView.getContext();
        dialog = new Dialog(context, R.style.CenterDialogStyle);
        // A view still held by an earlier dialog or layout is detached first, because a view that
        // has a parent can't be added to another.
        if (layoutView.getParent() instanceof ViewGroup) {
            ((ViewGroup) layoutView.getParent()).removeView(layoutView);
        }
        dialog.setContentView(layoutView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Fires on every close, whether it comes from a button, the back key, an outside tap or
        // dismiss().
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the caller's view visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.setWindowAnimations(R.style.bottomAnimation);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // For example, a widthRatio of 0.72 on a screen 1080 pixels wide gives (int) (1080 *
            // 0.72) = 777 pixels; a ratio of 0 or below wraps the view.
            attributes.width = widthRatio > 0 ? (int) (screenWidth * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
            // A fixed height from setDialogHeight is checked first, so the height ratio is ignored
            // whenever that height is non-zero.
            if (dialogHeight != 0) {
                attributes.height = dialogHeight;
            } else {
                attributes.height = heightRatio > 0 ? (int) (screenHeight * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(attributes);
        }
        dialog.show();
        return this;
    }
}
