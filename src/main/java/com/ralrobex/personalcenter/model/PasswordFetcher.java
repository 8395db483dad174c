/*
 * Sends an old and new password pair to the reset-password endpoint and relays the outcome to a
 * single ResetPasswordView. Unlike most fetchers in this module, special codes reach the view with
 * their numeric code, and transport errors keep their message.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.ResetPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心模块数据获取类 - 密码相关
 * 统一处理密码重置等相关的网络请求
 */
public class PasswordFetcher extends BaseDataFetcher {

    private ResetPasswordView resetPasswordListener;

    public void setResetPasswordListener(ResetPasswordView listener) {
        this.resetPasswordListener = listener;
    }

    /**
     * 重置密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public void resetPassword2(String oldPassword, String newPassword) {
        // The map is wrapped by getBody before it is sent, so these keys must match the fields the
        // endpoint reads.
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);

        request(getRetrofit().resetPassword(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (resetPasswordListener != null) {
                    // Both code and msg are passed on, so the view can react to specific server
                    // codes.
                    resetPasswordListener.onResetPasswordSpecialCode(code, msg);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (resetPasswordListener != null) {
                    // The result is handed over uncast, as a plain Object.
                    resetPasswordListener.onResetPasswordCustomSuccess(result);
                }
            }

            @Override
            public void _onError(String message) {
                if (resetPasswordListener != null) {
                    resetPasswordListener.onResetPasswordFailed(message);
                }
            }
        });
    }
}
