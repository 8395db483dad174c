/*
 * Callbacks a CommonPageLoader reports through: page data loaded, page data changed, data
 * inserted, and a failed load with its start and error message.
 */
package com.ralrobex.component.ui.commonpage;

import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface TemplatePageDataListener extends ObservableModel {

    void onPageDataSuccess(Page page,PageBean templatePageBean);

    void onPageDataSetChanged(int pageNo,int extraFlag);

    void onInsertDataToPage();

    void onGetFailed(int start,String errorMsg);

}
