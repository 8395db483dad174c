/*
 * Listener for a district search: a result list on success, or a bare failure with no error
 * detail.
 */
package com.ralrobex.callback;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;
import com.ralrobex.entity.response.GdDistrictBean;

import java.util.List;

/**
 * 地区搜索结果回调
 */
public interface DistrictCallback extends ObservableModel {
    void onSuccess(List<GdDistrictBean> list);

    void onFailure();
}
