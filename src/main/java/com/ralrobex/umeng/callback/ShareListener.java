/*
 * Callbacks the share panel uses to report taps on share channels and on other buttons, and the
 * outcome of each share, keyed by the platform name.
 */
package com.ralrobex.umeng.callback;

/**
 * 分享面板的回调：点击分享渠道、点击其它功能（收藏、点赞、举报等），以及分享的结果
 */
public interface ShareListener {

    /** 点击了分享渠道 */
    void onShareClick(String platform, String data);

    /** 点击了其它功能按钮 */
    void onCommonClick(String type, String data);

    void onComplete(String platform, String data);

    void onError(String platform, String data);

    void onCancel(String platform, String data);
}
