/*
 * Callback reporting request success with no data, or failure with a result string.
 */
package com.ralrobex.common.listener;

/** @Description :预约直播的回调 */
public interface PredictLiveCallback {
    void requestSuccess();

    void onFailed(String result);
}
