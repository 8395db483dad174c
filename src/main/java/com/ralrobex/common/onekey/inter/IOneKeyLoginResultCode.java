/*
 * Constant codes that classify a one-key login result: tip only, jump to login, both, or
 * environment check failure.
 */
package com.ralrobex.common.onekey.inter;

public interface IOneKeyLoginResultCode {
    //1、仅提示用户
    int CODE_TYPE_TIP = 1001;
    //2、跳转登录界面
    int CODE_TYPE_JUMP_LOGIN = 1002;
    //3、提示并跳转登录界面
    int CODE_TYPE_JUMP_LOGIN_AND_TIP = 1003;
    //4、环境检查失败
    int CODE_TYPE_CHECK_ENV_FAIL = 1004;

}
