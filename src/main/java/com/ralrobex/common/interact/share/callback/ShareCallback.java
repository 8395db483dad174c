package com.ralrobex.common.interact.share.callback;

/**
 * 分享回调接口
 */
public  interface ShareCallback {
    /**
     * 分享成功回调
     *
     * @param infoBean 基本信息
     */
    void onSuccess(String infoBean);

    /**
     * 分享失败回调
     *
     * @param msg 错误信息
     */
    void onFailed(String msg);
}
