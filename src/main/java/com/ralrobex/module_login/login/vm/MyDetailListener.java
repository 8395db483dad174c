/*
 * Callbacks for the personal detail request: success receives a PersonalInfoBean and failure a
 * message string.
 */
package com.ralrobex.module_login.login.vm;

import com.ralrobex.entity.response.PersonalInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MyDetailListener extends ObservableModel {

    void onGetMyDetailSuccess(PersonalInfoBean myDetailV10Bean);
    void onGetMyDetailFailed(String msg);
}
