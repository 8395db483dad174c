package com.ralrobex.common.interact.master.vm;

import com.ralrobex.entity.response.PersonalInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * desc :获取个人信息
 */

public interface PersonalCenterInfoListener extends ObservableModel {

    /**
     * 获取个人信息成功
     *
     * @param infoBean 用户基本信息
     */
    void onGetPersonalInfoSuccess(PersonalInfoBean infoBean, boolean showSubList);

    /**
     * 获取用户基本信息失败
     *
     * @param msg 错误信息
     */
    void onGetUserInfoFailed(String msg, boolean showSubList);
}
