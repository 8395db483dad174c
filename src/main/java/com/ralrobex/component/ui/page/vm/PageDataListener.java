/*
 * Callback contract for page loading: page info, full page data with its bean, a failure code with
 * message, and a data-set change signal.
 */
package com.ralrobex.component.ui.page.vm;

import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PageDataListener extends ObservableModel {
    void onPageInforSuccess(PageBean pageBean);

    void onPageDataSuccess(Page page, PageBean pageBean);

    void onPageDataFailed(int code, String errMsg);

    void onPageDataSetChanged();
}
