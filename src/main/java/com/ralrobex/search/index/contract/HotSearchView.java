/*
 * Callback contract for the hot-search request, receiving the ranking list on success or a message
 * on failure.
 */
package com.ralrobex.search.index.contract;

import com.ralrobex.entity.response.SearchHotNewListDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface HotSearchView extends ObservableModel {
    void onGetDateSuccess(List<SearchHotNewListDataBean> dataBeans);

    void onFailed(String msg);
}
