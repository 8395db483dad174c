/*
 * Wraps an Android Dialog around an inflated layout and fills it through chained setters.
 * builder() inflates the view, hides every part and sizes the window. The setters then store text,
 * listeners and show flags. show() turns those flags into visibility and colours and opens the
 * window. Every setter touches views that builder() creates, so builder() must run before them,
 * and nothing a setter stores becomes visible until show().
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.daily.common.R;

/**
 * A centred question with up to two buttons: {@code new AlertDialog(context).builder().setTitle(..)
 * .setPositiveButton(..).setNegativeButton(..).show()}. The positive button sits on the left, the negative
 * on the right; a tap runs the button's listener and closes the dialog. Only the parts that were set are
 * shown.
 */
public class AlertDialog {

    /**
     * Used for inflating the layout, for reading resources and colours, and as the dialog's owner.
     */
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnPos;
    private TextView btnNeg;
    private View line;
    /**
     * These flags are collected by the setters and read only in show(), so the setters can be
     * called in any order.
     */
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPosBtn;
    private boolean showNegBtn;
    private boolean nightKeep;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog; call it first.
     */
    public AlertDialog builder() {
        // Inflated with no parent, because the dialog takes the view as its content below.
        View view = LayoutInflater.from(context).inflate(R.layout.common_alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        line = view.findViewById(R.id.img_line);
        // Every part starts hidden, and show() reveals only the parts whose flags were set.
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is three quarters of the screen width: on a screen 1080 pixels wide, (int)
            // (1080 * 0.75) = 810 pixels.
            attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
            window.setAttributes(attributes);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        // An empty or null title leaves the title hidden, though its text is still set.
        showTitle = !TextUtils.isEmpty(title);
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = !TextUtils.isEmpty(msg);
        txtMsg.setText(msg);
        return this;
    }

    /**
     * Whether the back key and a tap outside close the dialog.
     */
    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Day colours whatever the night-mode setting.
     */
    public AlertDialog setNightKeep() {
        nightKeep = true;
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        // The caller's listener runs first, then the dialog closes, whether or not a listener was
        // given.
        btnPos.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        btnNeg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider appears only when both buttons do, so it always sits between them.
        line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        // The night-keep colour applies to the title, the message and the positive button; the
        // negative button always gets its own fixed colour.
        int textColor = ContextCompat.getColor(context, nightKeep ? R.color.res_color_common_C1_keep : R.color.res_color_common_C1);
        txtTitle.setTextColor(textColor);
        txtMsg.setTextColor(textColor);
        btnPos.setTextColor(textColor);
        btnNeg.setTextColor(ContextCompat.getColor(context, R.color.color_ed2800));
        dialog.show();
    }

    public boolean isShow() {
        // Returns false before builder() has made the dialog.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
