/*
 * Keeps one shared loading dialog for one-key auth, shown on a given activity's UI thread and
 * closed through stopLoading or cancelDialog. getInstance creates the single instance on its first
 * call. startLoading records the cancel flag and posts to the UI thread, where any showing dialog
 * is dismissed and a new one from DialogUtils is shown. The dialog reference is shared across
 * calls, so stopLoading, cancelDialog and setAlpha act on the most recently created dialog.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class AuthLoadingDialogNew {

    private static AuthLoadingDialogNew instance;
    private Dialog mLoadingDialog;
    /**
     * Read when the dialog is built, so it must be set before createLoadingDialog runs;
     * startLoading does this.
     */
    private boolean mCancelable = true;

    // 私有化构造函数
    private AuthLoadingDialogNew() {
    }

    // 提供获取实例的方法
    public static AuthLoadingDialogNew getInstance() {
        if (instance == null) {
            instance = new AuthLoadingDialogNew();
        }
        return instance;
    }
    private void createLoadingDialog(Context context) {
        mLoadingDialog = DialogUtils.createOneKeyAuthLoading(context,  mCancelable);
    }
    /**
     * 开始显示Loading弹框
     */

    public void startLoading(final Activity activity) {
        startLoading(activity, true);
    }

    /**
     * As startLoading(activity); the back key closes the dialog only when isCanCel is true.
     */
    public void startLoading(final Activity activity, boolean isCanCel) {
        mCancelable = isCanCel;
        runOnUiThreadStartLoading(activity);
    }

    /**
     * The dialog window's opacity, 0 (invisible) to 1.
     */
    public void setAlpha(float alpha) {
        // Acts only on the dialog that exists now. A later startLoading builds a new dialog
        // without this alpha, and with no dialog yet the call does nothing.
        if (mLoadingDialog != null && mLoadingDialog.getWindow() != null) {
            android.view.WindowManager.LayoutParams attributes = mLoadingDialog.getWindow().getAttributes();
            attributes.alpha = alpha;
            mLoadingDialog.getWindow().setAttributes(attributes);
        }
    }

    private void runOnUiThreadStartLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                startLoadingDialog(activity);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void startLoadingDialog(final Activity activity) {
        // The posted task can run after the activity is gone, so this check skips showing a dialog
        // then.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Dismisses any dialog already shown before replacing the reference, so only one dialog
        // is ever left for stopLoading to reach.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        createLoadingDialog(activity);

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * 停止显示loading弹框
     */
    public void stopLoading() {
        // Dismissing keeps the reference, so setAlpha and a later cancelDialog can still reach the
        // dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 取消dialog
     */
    public void cancelDialog() {
        if (mLoadingDialog != null) {
            // Cancelling runs the dialog's cancel path, and clearing the reference makes the next
            // startLoading build a fresh dialog.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
