/*
 * Bottom-sheet dialog offering four choices. Each choice is turned into a numeric result code,
 * passed to a listener, and then the sheet closes. onCreate installs the layout first, then makes
 * the sheet container transparent and the window full-size, and finally attaches one shared click
 * handler to the four option views. That handler reports 1 for tv_hide_continue, 2 for
 * tv_cancel_publish, 3 for tv_save_draft and 4 for tv_dismiss.
 */
package com.ralrobex.publish.publishstate.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.listener.ResultCodeListener;

/**
 * 上传文件底部弹窗
 */
public class UploadFileEditDialog extends BottomSheetDialog {

    /**
     * Receiver of the result codes; it may stay null, in which case clicks only close the sheet.
     */
    private ResultCodeListener actionListener;

    /**
     * One handler serves all four option views and chooses the code by view id.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_hide_continue) {
                if (actionListener != null) {
                    actionListener.onResultCode(1);
                }
            } else if (viewId == R.id.tv_cancel_publish) {
                if (actionListener != null) {
                    actionListener.onResultCode(2);
                }
            } else if (viewId == R.id.tv_save_draft) {
                if (actionListener != null) {
                    actionListener.onResultCode(3);
                }
            } else if (viewId == R.id.tv_dismiss) {
                if (actionListener != null) {
                    actionListener.onResultCode(4);
                }
            }
            // Dismissal runs after every branch, so the sheet closes even when no listener is set
            // or the id matches none of the four.
            dismiss();
        }
    };

    public UploadFileEditDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupWindow and bindClickListeners, since their findViewById lookups
        // return null until the content (and its bottom-sheet container) is installed.
        setContentView(R.layout.upload_file_edit_dialog);
        setupWindow();
        bindClickListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Relies on onCreate having set the content view; called earlier, findViewById returns null
     * and setOnClickListener throws.
     */
    public void bindClickListeners() {
        findViewById(R.id.tv_hide_continue).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel_publish).setOnClickListener(clickListener);
        findViewById(R.id.tv_save_draft).setOnClickListener(clickListener);
        findViewById(R.id.tv_dismiss).setOnClickListener(clickListener);
    }

    private void setupWindow() {

        // design_bottom_sheet is the Material container wrapping the inflated layout; clearing its
        // background leaves only the layout's own background visible.
        FrameLayout bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The field is read at click time, so a listener set after show still receives codes.
     */
    public void setActionListener(ResultCodeListener listener) {
        actionListener = listener;
    }
}
