/*
 * Builds a themed two-button confirmation dialog from the dialog_custom_two_btn layout. Builder
 * collects a message, button texts and click listeners through chained setters. create inflates
 * the layout, sizes the window to a fixed width, binds the message, shows or hides each button,
 * wires its listener and returns the dialog without showing it. Listeners receive the dialog and
 * the matching DialogInterface button constant. A click does not dismiss the dialog, so a listener
 * must dismiss it itself.
 */
package com.gartefen.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;

/**
 * 主题自定义对话框
 */
public class MDialog extends Dialog {
    /**
     * theme is a style resource applied to the dialog window.
     */
    public MDialog(Context context, int theme) {
        super(context, theme);
    }

    public MDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Supplies the inflater, the window manager and the resource texts.
         */
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        /**
         * Only stores the Context; nothing is built until create.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // Works only for plain resource text: getText returns a CharSequence, and the cast to
            // String fails for styled text.
            this.message = (String) context.getText(message);
            return this;
        }
        /**
         * Set the dialog contentview
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * Set the positive button text and it's listener
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public MDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses R.style.Dialog as the theme. The message, the button texts and which buttons
            // show are fixed at this point.
            final MDialog dialog = new MDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom_two_btn, null);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // Screen metrics are read only for their density, which turns 300 dp into pixels
            // below.
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager m = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow()
                    .getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            // Width in pixels is 300 dp times density, rounded: density 2.0 gives 600 px and
            // density 2.75 gives 825 px. Height follows the content.
            p.width = Math.round(300*displayMetrics.density); // 宽度固定为300dp
            dialog.getWindow().setAttributes(p);


            ((TextView) layout.findViewById(R.id.message)).setText(message);
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btn)).setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.btn).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The click is passed to NBSEventTrace before the caller's
                                    // listener runs.
                                    NBSEventTrace.onClickEvent(v);
                                    // The listener is read from the builder field when the click
                                    // happens, not when create runs.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.not_need_btn))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.not_need_btn).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    NBSEventTrace.onClickEvent(v);
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.not_need_btn).setVisibility(View.GONE);
            }
            // Installs the fully bound layout as the dialog's content.
            dialog.setContentView(layout);
            return dialog;
        }

    }

 }
