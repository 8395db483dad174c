/*
 * Callbacks for the SMS code request: success, failure and error, each receiving a message string.
 */
package com.ralrobex.module_login.login.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface LoginCodeListener extends ObservableModel {

    void onGetPhoneNumSuccess(String msg);
    void onGetPhoneNumFailed(String msg);
    void onGetPhoneNumError(String msg);
}
