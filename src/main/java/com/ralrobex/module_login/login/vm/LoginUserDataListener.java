/*
 * Callbacks for the logged-in user data request: success receives LoginUserData and failure a
 * message string; the failure method has the same name as the one in LoginPhoneListener.
 */
package com.ralrobex.module_login.login.vm;

import com.ralrobex.entity.response.LoginUserData;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface LoginUserDataListener extends ObservableModel {
    public void onGetUserDataSuccess(LoginUserData loginData);
    public void onGetPhoneLoginFailed(String msg);
}
