package com.ralrobex.personalcenter.message.callback;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MailDetailCallback<T> extends ObservableModel {

    // 获取邮件详情回调
    void onMailDetailSuccess(T t);

    // 错误回调
    void onMailFail(String msg);

    // 已读更新成功
    void onReadSuccess();


}
