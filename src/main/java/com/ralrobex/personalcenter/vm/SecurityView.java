/*
 * Callback contract for a security query: success carries a SecurityBean, a special outcome
 * carries an int code and message, and failure carries an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.SecurityBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface SecurityView extends ObservableModel {

    void onQuerySecuritySuccess(SecurityBean securityBean);


    void onQuerySecuritySpecialCode(int code, String message);

    void onQuerySecurityFailed(String errorMessage);
}
