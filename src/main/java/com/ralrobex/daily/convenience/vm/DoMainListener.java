/*
 * Callback contract for a domain list request: success delivers a DoMainBean, failure a message.
 */
package com.ralrobex.daily.convenience.vm;

import com.ralrobex.entity.convenience.DoMainBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface DoMainListener extends ObservableModel {
    
    void onDoMainSuccess(DoMainBean bean);
    void onDoMainFailed(String message);

}
