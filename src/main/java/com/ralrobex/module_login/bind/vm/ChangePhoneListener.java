/*
 * Callbacks for a change-phone request: success carries no data, Failed gets server special-code
 * messages and Error gets request error messages.
 */
package com.ralrobex.module_login.bind.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ChangePhoneListener extends ObservableModel {
    /**
     * 更换手机号成功
     */
    void onChangePhoneSuccess();

    /**
     * 更换手机号失败
     */
    void onChangePhoneFailed(String message);
    /**
     * 更换手机号出错
     */
    void onChangePhoneError(String message);
}
