/*
 * Sends the user's confirm or reject decision for a scanned login token and reports the outcome to
 * one shared listener proxy. A listener must be registered before authLogin is called, or the
 * results are dropped.
 */
package com.ralrobex.module_login.auth.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录：确认（"1"）或拒绝（"0"）扫到的登录码
 */
public class ScanAuthLoginViewModel extends UIViewModel {
    private ScanAuthLoginListener iScanAuthLoginListener;
    private final BaseDataFetcher fetcher = new BaseDataFetcher();

    public void observeScanLoginListener(LifecycleOwner owner, ScanAuthLoginListener listener) {
        // The first registration creates the proxy held in the field. Later registrations attach
        // to that same proxy through observeRepeat instead of replacing it.
        if (iScanAuthLoginListener == null) {
            iScanAuthLoginListener = observe(owner, listener, ScanAuthLoginListener.class);
        } else {
            observeRepeat(owner, listener, iScanAuthLoginListener);
        }
    }

    /**
     * @param tempToken 扫码查询得到的登录凭证
     * @param status    "1" 确认登录，"0" 取消
     */
    public void authLogin(String tempToken, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("tempToken", tempToken);
        params.put("status", status);
        fetcher.request(fetcher.getRetrofit().appAuthLogin(fetcher.getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (iScanAuthLoginListener != null) {
                    iScanAuthLoginListener.authLoginSuccess();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (iScanAuthLoginListener != null) {
                    // The numeric code is passed as text after the message, so 401 becomes "401".
                    iScanAuthLoginListener.authLoginFail(msg, String.valueOf(code));
                }
            }

            @Override
            protected void _onError(String msg) {
                // Transport errors carry only a message, unlike the rejection path.
                if (iScanAuthLoginListener != null) {
                    iScanAuthLoginListener.authLoginError(msg);
                }
            }
        });
    }
}
