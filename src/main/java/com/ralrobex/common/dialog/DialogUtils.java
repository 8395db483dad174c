/*
 * Builds loading dialogs that callers must show themselves: a centered one with a PageLoadingView
 * animation, and a screen-sized one playing a Lottie login animation. The three
 * createRequestDialog overloads chain down to the last one. Along the way they fill in cancelable
 * true and the default animation file "refreshing_common_loading.json".
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.daily.common.R;

/**
 * 各种dialog弹框*
 *
 */
public class DialogUtils {
    /**
     * 创建所有加载对话框
     * 通用加载对话框
     */
    public static Dialog createRequestDialog(Context mContext) {
        return createRequestDialog(mContext, true);
    }

    public static Dialog createRequestDialog(Context mContext, boolean isCanCel) {
        return createRequestDialog(mContext, isCanCel, "refreshing_common_loading.json");
    }

    /**
     * 通用加载对话框
     */
    public static Dialog createRequestDialog(Context mContext, boolean isCanCel, String code) {
        final Dialog pDialog = new Dialog(mContext, R.style.CustomDialog);
        pDialog.setContentView(R.layout.pdialog_layout);
        final Window win = pDialog.getWindow();
        if (win != null) {
            final WindowManager.LayoutParams winParams = win.getAttributes();
            //dialog宽度
            winParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.5);
        }
        // The same flag controls both outside taps and the back key, so a non-cancelable loader
        // can only be closed from code.
        pDialog.setCanceledOnTouchOutside(isCanCel);
        pDialog.setCancelable(isCanCel);
        PageLoadingView smallLoading = pDialog.findViewById(R.id.channelSmallLoading);
        // The animation file name is handed to the loading view before it starts showing.
        smallLoading.setInteractCode(code);
        smallLoading.showLoading();
        return pDialog;
    }

    //返回的一键登录加载动画
    public static Dialog createOneKeyAuthLoading(Context context, boolean isCanCel) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.one_key_auth_login_loading);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Uses the full display size in pixels, so the loader covers the screen.
        attributes.width = width;
        attributes.height = height;
        // Outside taps never close this loader. Only the back key can, and only when isCanCel is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCanCel);
        LottieAnimationView view = dialog.findViewById(R.id.one_key_loading);
        view.setAnimation("login_loading.json");
        view.playAnimation();
        return dialog;
    }

    public interface DialogOneButtonClickListener {
        void okButtonClick();
    }
}
