/*
 * Callbacks for phone login: success receives the AppLoginDataBean login data and failure receives
 * a message string.
 */
package com.ralrobex.module_login.login.vm;

import com.ralrobex.entity.login.AppLoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface LoginPhoneListener extends ObservableModel {

    void onGetPhoneLoginSuccess(AppLoginDataBean appLoginData);
    void onGetPhoneLoginFailed(String msg);
}
