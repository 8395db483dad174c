/*
 * Receives page info results or a failure message; as an ObservableModel it is registered per
 * lifecycle owner.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PageInforDataListener extends ObservableModel {

    void onPageInforDataSuccess(PageBean pageBean);

    void onPageInforDataFailed(String msg);

}
