/*
 * Callbacks for a scan-to-authorize login: success, a server rejection with its message and code,
 * or a failed request.
 */
package com.ralrobex.module_login.auth.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 扫码授权登录的结果：成功；后台拒绝（消息与错误码）；请求出错
 */
public interface ScanAuthLoginListener extends ObservableModel {
    void authLoginSuccess();

    void authLoginFail(String errorMsg, String errorCode);

    void authLoginError(String errorMsg);
}
