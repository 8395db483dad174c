/*
 * Callback contract for the forgotten-cipher request, returning a ForgetCipherBean on success or
 * an error message.
 */
package com.ralrobex.module_login.modifycipher.vm;

import com.ralrobex.entity.response.ForgetCipherBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ForgetCipherListener extends ObservableModel {
    void onForgetCipherSuccess(ForgetCipherBean bean);

    void onForgetCipherFailed(String errorMessage);
}
