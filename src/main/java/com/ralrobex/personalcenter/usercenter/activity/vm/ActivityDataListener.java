/*
 * Callback contract through which activity index data reaches an observer: the loaded bean on
 * success, or an error message on failure.
 */
package com.ralrobex.personalcenter.usercenter.activity.vm;

import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ActivityDataListener extends ObservableModel {

    /**
     * 数据请求成功
     */
    void onGetDateSuccess(BaseActivityIndexBean indexBean);

    /**
     * 数据请求失败
     */
    void onFailed(String errorMsg);
}
