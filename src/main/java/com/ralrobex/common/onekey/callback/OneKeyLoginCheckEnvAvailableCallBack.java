/*
 * Reports whether the environment check for one-key login passed or failed.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 校验环境是否支持一键登录回调
 */
public interface OneKeyLoginCheckEnvAvailableCallBack {
    void onSuccess();
    void onFailure();
}
