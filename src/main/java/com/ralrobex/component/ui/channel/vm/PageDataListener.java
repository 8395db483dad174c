/*
 * Receives nav tab results or a failure message; as an ObservableModel it is registered per
 * lifecycle owner.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.SimpleTabBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PageDataListener extends ObservableModel {

    void onPageDataSuccess(SimpleTabBean simpleTabBean);

    void onPageDataFailed(String msg);

}
