/*
 * Callbacks for the password-set query: an IfSetPasswordBean on success, a message on failure, or
 * an integer code with a message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.IfSetPasswordBean;

/**
 * 处理关于用户的请求接口
 */

public interface IfSetPasswordListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

    void onIfSetPasswordCustomSuccess(IfSetPasswordBean ifSetPasswordBean);

    void onIfSetPasswordFailed(String msg);

    void onIfSetPasswordSpecialCode(int code, String message);
}
