package com.ralrobex.scan.data.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 扫码登录二维码的查询结果
 */
public interface ScanResultObserver extends ObservableModel {

    /**
     * 查询未得到可用的登录凭证：后台的状态码，或 "-1"
     */
    void queryCodeStatus(String message);

    /**
     * 查询得到登录凭证 qrToken
     */
    void queryCodeSuccess(String url);
}
