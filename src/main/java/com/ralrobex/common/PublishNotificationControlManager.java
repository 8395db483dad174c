/*
 * Shows a top notification dialog for publish progress on the current activity and hides it again
 * after three seconds. showPublishTopDialog posts to a main-looper handler, which replaces any
 * dialog already shown and then schedules MyRunnable. That runnable sends message 10000 back
 * through the same handler, and handleMessage dismisses the dialog. The show and the timed dismiss
 * both replace or clear the single mPublishTopDialog field on the main thread.
 */
package com.ralrobex.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralrobex.common.dialog.PublishTopDialog;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.oss.OssTokenManager;

public class  PublishNotificationControlManager {

    private static PublishNotificationControlManager instance;

    public static PublishNotificationControlManager getInstance() {
        if (instance == null) {
            synchronized (OssTokenManager.class) {
                if (instance == null) {
                    instance = new PublishNotificationControlManager();
                }
            }
        }

        return instance;
    }

    private PublishTopDialog mPublishTopDialog;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                dismissPublishTopDialog();
                handler.removeCallbacks(MyRunnable);
            }
        }
    };

    Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(10000);
        }
    };

    public void showPublishTopDialog(String coverLocalPath, String title, int status, String scheduleTime, OnNotificationCallback onNotificationClickCallback) {
        Activity currentActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        // Returns without showing anything when there is no live activity, since a dialog cannot
        // attach to a destroyed or finishing window.
        if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The previous dialog is dismissed first, so a new publish status replaces it
                    // instead of stacking on top of it.
                    dismissPublishTopDialog();
                    mPublishTopDialog = new PublishTopDialog(currentActivity, coverLocalPath, title, status, scheduleTime);
                    mPublishTopDialog.setDialogClickListener(new PublishTopDialog.DialogClickListener() {

                        @Override
                        public void onDialogClick(int type) {
                            onNotificationClickCallback.onNotificationClickCallback(type);
                        }
                    });

                    if (!mPublishTopDialog.isShowing()) {
                        mPublishTopDialog.show();//显示
                        // Removing the pending runnable before rescheduling restarts the
                        // countdown: a second show at 2 s keeps the new dialog up until 5 s
                        // instead of 3 s.
                        handler.removeCallbacks(MyRunnable);
                        handler.postDelayed(MyRunnable, 3000);
                    }
                } catch (Exception e) {
                    // Exceptions from building or showing the dialog are printed and swallowed, so
                    // the caller is not told that the show failed.
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissPublishTopDialog() {
        if(mPublishTopDialog == null) {
            return;
        }
        if (mPublishTopDialog.isShowing()) {
            mPublishTopDialog.dismiss();
        }
        // Clearing the field turns later dismiss calls into no-ops until a new dialog is shown.
        mPublishTopDialog = null;
    }

    public interface OnNotificationCallback {
        /** 回调对话框点击的类型 */
        void onNotificationClickCallback(int type);
    }
}
