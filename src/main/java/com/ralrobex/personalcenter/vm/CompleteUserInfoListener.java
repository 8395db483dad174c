/*
 * Callbacks for completing user info: success gets two message strings, a MetaBean and a code;
 * errors get a code and a message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.network.bean.MetaBean;

/**
 * 处理关于用户的请求接口
 */

public interface CompleteUserInfoListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {
    void onCompleteUserInfoSuccess(String message, MetaBean meta, String msg, int code);
    void onCompleteUserInfoError(int code, String message);
}
