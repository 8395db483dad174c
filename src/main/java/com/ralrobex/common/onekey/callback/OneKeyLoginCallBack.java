/*
 * Reports a login result: a success message, or a failure code and message.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 一键登录回调
 */
public interface OneKeyLoginCallBack {
    void onSuccess(String message);
    void onFailure(int code,String message);
}
