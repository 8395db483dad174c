/*
 * Callback for loading a single component: it receives the bean on success, or a data type code
 * and a message on failure.
 */
package com.ralrobex.component.ui.follow.callback;

import com.ralrobex.entity.custom.comp.CompBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface FollowCompCallback extends ObservableModel {


    void onDataSuccess(CompBean compBean);
    //获取数据失败
    void onGetFailed(int dataType, String msg);
}
