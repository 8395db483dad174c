/*
 * Callbacks the fetcher fires when a bind request ends; success carries the login data the server
 * returned.
 */
package com.ralrobex.module_login.bind.vm;

import com.ralrobex.entity.login.AppLoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface BindPhoneListener extends ObservableModel {
    /**
     * 绑定手机号成功
     */
    void onBindPhoneSuccess(AppLoginDataBean mAppLoginDataBean);

    /**
     * 绑定手机号失败
     */
    void onBindPhoneFailed(String message);
}
