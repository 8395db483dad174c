/*
 * Gives callers a front to the manager singleton. The init calls pass straight through, and
 * toLogin starts a login and then routes its result to the UI. On success or failure it stops and
 * cancels the shared loading dialog and drops the manager singleton, so the next getInstance call
 * builds a fresh one. Failure codes choose between a toast, opening the regular login page and
 * closing the one-key page.
 */
package com.ralrobex.common.onekey.impl;

import android.app.Activity;

import com.meltera.tallario.DoraemonManager;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.AuthLoadingDialogNew;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.inter.IOneKeyLoginHelper;
import com.ralrobex.daily.lib_library.ToastUtils2;

/**
 * 一键登录辅助类
 */
public class OneKeyLoginHelperImpl implements IOneKeyLoginHelper {
    private final String TAG = OneKeyLoginHelperImpl.class.getSimpleName();

    @Override
    public void init() {
        OneKeyLoginManagerImpl.getInstance().init();
    }

    @Override
    public void init(OneKeyLoginInitCallBack callBack) {
        OneKeyLoginManagerImpl.getInstance().init(callBack);
    }

    @Override
    public void toLogin() {
        Logger.t(TAG).d("toLogin1");
        // Both branches tear down in the same order: stop the spinner, release the manager, then
        // cancel the dialog. Success first closes the SDK page and shows the message.
        OneKeyLoginManagerImpl.getInstance().toLogin(new OneKeyLoginCallBack() {
            @Override
            public void onSuccess(String message) {
                Logger.t(TAG).d("toLogin onSuccess message:"+message);
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();
                AuthLoadingDialogNew.getInstance().stopLoading();
                ToastUtils2.showShort(message);
                OneKeyLoginManagerImpl.getInstance().release();
                AuthLoadingDialogNew.getInstance().cancelDialog();
            }
            @Override
            public void onFailure(int code,String message) {
                Logger.t(TAG).d("toLogin onFailure code:"+code+",message:"+message);
                toLoginFailure(code,message);
                AuthLoadingDialogNew.getInstance().stopLoading();
                OneKeyLoginManagerImpl.getInstance().release();
                AuthLoadingDialogNew.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 调起失败的回调处理
     */
    private void toLoginFailure(int code,String message) {
        Logger.t(TAG).d("toLoginFailure code:"+code+",message:"+message);
        // Codes other than 1001 to 1004 fall through, and nothing is done beyond the log.
        switch (code){
            case 1001:
                // 当前是SDK授权相关页面时，只提示
                Activity currentActivity = MyActivityManager.INSTANCE.getCurrentActivity();
                // When the foreground activity is one of the SDK's auth, privacy-dialog or web
                // pages, 1001 only shows a toast and returns. Elsewhere it opens the login page
                // without a toast.
                if (currentActivity instanceof LoginAuthActivity || currentActivity instanceof PrivacyDialogActivity || currentActivity instanceof AuthWebVeiwActivity) {
                    Logger.t(TAG).d("toLoginFailure IOneKeyLoginResultCode.CODE_TYPE_TIP showShort");
                    ToastUtils2.showShort(message);
                    return;
                }
                // 否则跳转登录页
                Logger.t(TAG).d("toLoginFailure IOneKeyLoginResultCode.CODE_TYPE_TIP toLoginActivity");
                ProcessUtils.toLoginActivity();
                break;
            case 1002:
                ProcessUtils.toLoginActivity();
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();
                break;
            // 1003 differs from 1002 only by showing the message first.
            case 1003:
                ToastUtils2.showShort(message);
                ProcessUtils.toLoginActivity();
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();
                break;
            case 1004:
                ProcessUtils.toLoginActivity();
                break;
        }
    }

    @Override
    public boolean isInitSuccess() {
        // Reads the SDK's static flag rather than the manager's own init_is_success field.
        return DoraemonManager.isInitSuccess;
    }
}
