/*
 * Callback contract for sending a verification code by token, returning a string or an error
 * message.
 */
package com.ralrobex.module_login.modifycipher.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface SendVerifyCodeByTokenListener extends ObservableModel {
    void onSendVerifyCodeByTokenSuccess(String s);

    void onSendVerifyCodeByTokenFailed(String errorMessage);
}
