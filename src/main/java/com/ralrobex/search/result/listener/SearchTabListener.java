/*
 * Callback contract for search-result tab counts: onSearchTabSuccess receives a TabContentCount,
 * and onFailed receives the error message.
 */
package com.ralrobex.search.result.listener;

import com.ralrobex.entity.response.TabContentCount;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 搜索结果Tab监听
 */
public interface SearchTabListener  extends ObservableModel {

    void onSearchTabSuccess(TabContentCount tabContentCount);
    //注意,这个接口不兼容onFail统一处理哦,请给用户适当的提示
    void onFailed(String msg);


}
