/*
 * Callback contract for changing the cipher, returning a string on success or an error message.
 */
package com.ralrobex.module_login.modifycipher.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ModifyCipherListener extends ObservableModel {
    void onModifyCipherSuccess(String s);

    void onModifyCipherFailed(String errorMessage);
}
