/*
 * Callback contract for checking a verification code by token, returning a ForgetCipherBean or an
 * error message.
 */
package com.ralrobex.module_login.modifycipher.vm;

import com.ralrobex.entity.response.ForgetCipherBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface CheckVerifyCodeByTokenListener extends ObservableModel {
    void onCheckVerifyCodeByTokenSuccess(ForgetCipherBean bean);

    void onCheckVerifyCodeByTokenFailed(String errorMessage);
}
