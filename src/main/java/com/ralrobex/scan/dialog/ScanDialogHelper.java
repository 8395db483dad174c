/*
 * Builds a one-button tip dialog from the scan_tips_dialog layout. The confirm button only
 * dismisses, and the caller's action is hooked on dismissal, so it runs however the dialog closes.
 */
package com.ralrobex.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.scan.R;

/**
 * 扫码页的提示弹窗
 */
public class ScanDialogHelper {

    private ScanDialogHelper() {
    }

    /**
     * 一条提示和"确定"；弹窗关闭（确定、返回键或页面退到后台）后执行 onDismiss，扫码页借此重新开始识别
     */
    public static Dialog createTipsDialog(Context context, String tips, Runnable onDismiss) {
        View view = LayoutInflater.from(context).inflate(R.layout.scan_tips_dialog, null);
        ((TextView) view.findViewById(R.id.scan_tips_text)).setText(tips);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Outside taps do not close the dialog, so a stray touch cannot fire the onDismiss action.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.scan_tips_confirm).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        return dialog;
    }
}
