/*
 * Callback contract for a real-name certificate registration: success delivers a CertRegisterBean,
 * failure a message.
 */
package com.ralrobex.daily.convenience.vm;

import com.ralrobex.entity.convenience.CertRegisterBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface CertRegisterListener extends ObservableModel {

    void onCertRegisterSuccess(CertRegisterBean bean);

    void onCertRegisterFailed(String message);


}
