/*
 * Declares one-key login setup, with or without an init callback, a check that init succeeded, and
 * opening the login page.
 */
package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;

public interface IOneKeyLoginHelper {
    //初始化
    void init(OneKeyLoginInitCallBack callBack);

    void init();

    //是否初始化成功
    boolean isInitSuccess();

    //调用 登录页面
    void toLogin();

}
