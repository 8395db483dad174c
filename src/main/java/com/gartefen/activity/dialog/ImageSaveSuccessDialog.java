/*
 * Shows a full-screen confirmation dialog that closes itself 800 ms after each show. One handler
 * is kept across shows, so a new show restarts the delay, and detaching from the window cancels
 * any pending close.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.gartefen.activity.R;

/**
 * 保存图片成功的dialog
 */

public class ImageSaveSuccessDialog extends Dialog {
    /**
     * Delay in milliseconds before the automatic dismiss.
     */
    private int dismissSpace = 800;

    private Handler mDismissHandler;


    public ImageSaveSuccessDialog(Context context) {
        super(context, R.style.dialog_full_screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_image_success);
        _initView();
        _setDialogAttribute();
    }


    private void _initView() {
    }

    private void _setDialogAttribute() {
        // 设置可以被取消
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        if (mDismissHandler != null) {
            // Drops the timer from an earlier show so that two quick shows do not close the dialog
            // early.
            mDismissHandler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's Looper, so show has to run on a thread that
        // has one, normally the main thread.
        mDismissHandler = new Handler();
        mDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, dismissSpace);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending dismiss once the window is gone.
        if (mDismissHandler != null) {
            mDismissHandler.removeCallbacksAndMessages(null);
        }
    }
}
