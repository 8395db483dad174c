/*
 * Phone-binding callbacks: a BindPhoneBean on success, a failure message, or an integer code with
 * a message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.custom.BindPhoneBean;

/**
 * 关于手机号绑定接口
 */

public interface BindListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {
    void onBindSuccess(BindPhoneBean bindPhoneBean);

    void onBindFailed(String message);

    void onBindSpecialCode(int code, String message);

}
