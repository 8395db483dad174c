package com.ralrobex.personalcenter.message.callback;

import com.ralrobex.entity.message.MailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MailListCallback extends ObservableModel {
    // 获取邮件成功回调
    void onGetMailSuccess(MailBean mailBean);

    // 获取邮件失败
    void onGetMailError(String msg);
}
