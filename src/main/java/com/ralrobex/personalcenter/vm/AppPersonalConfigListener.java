/*
 * Callback pair for the personal-config request: success delivers a PersonalConfigBean, failure a
 * message string.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.PersonalConfigBean;

/**
 * 处理关于用户的请求接口
 */

public interface AppPersonalConfigListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

    void onAppPersonalConfigSuccess(PersonalConfigBean personalConfigBean);

    void onAppPersonalConfigFailed(String msg);

}
