/*
 * Callback contract for the daily paper load: the fetched page with its group on success, or a
 * message on failure.
 */
package com.gartefen.activity.vm.widget;

import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MorningAndEveningPostListener extends ObservableModel {
    void onCompInfoSuccess(PageBean pageBean, GroupBean groupBean);

    void onFailed(String msg);
}
