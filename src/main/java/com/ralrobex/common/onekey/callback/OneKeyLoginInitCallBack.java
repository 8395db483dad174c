/*
 * Reports whether one-key login initialisation succeeded or failed.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 一键登录初始化回调
 */
public interface OneKeyLoginInitCallBack {
    void onSuccess();
    void onFailure();
}
