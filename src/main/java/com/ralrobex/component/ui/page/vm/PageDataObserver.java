/*
 * Same four page-loading callbacks as PageDataListener; PageViewModel implements it privately to
 * receive results from PageDataModel.
 */
package com.ralrobex.component.ui.page.vm;

import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PageDataObserver extends ObservableModel {
    void onPageInforSuccess(PageBean pageBean);

    void onPageDataSuccess(Page page, PageBean pageBean);

    void onPageDataFailed(int code, String errMsg);

    void onPageDataSetChanged();
}
