/*
 * Callback contract for search-box hint requests: a list of hint strings on success, a bare signal
 * on failure.
 */
package com.ralrobex.component.ui.search;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface SearchHintCallback extends ObservableModel {

    /**
     * 获取搜索框提示词
     */
    void onHintsLoaded(List<String> result);

    void onHintsFailed();
}
