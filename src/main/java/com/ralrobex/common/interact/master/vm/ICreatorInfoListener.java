/*
 * Callback contract for receiving a fetched PersonalInfoBean; implementers are also
 * ObservableModel instances.
 */
package com.ralrobex.common.interact.master.vm;

import com.ralrobex.entity.response.PersonalInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ICreatorInfoListener extends ObservableModel {

    /**
     * 获取用户信息成功
     *
     * @param infoBean 用户基本信息
     */
    void onGetUserInfoSuccess(PersonalInfoBean infoBean);
}
