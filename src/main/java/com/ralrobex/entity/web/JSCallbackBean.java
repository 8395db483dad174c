/*
 * Pairs a callback id with a payload typed as Object, so whoever reads callbackData must check its
 * runtime type before casting it.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 调用 App 时的一次回调：回调id及携带的数据
 */
public class JSCallbackBean extends BaseBean {
    private String callbackId;
    /**
     * 回调数据，按调用的方法不同而不同（JsShareBean、JsPageBean、Integer、Boolean、String 等）
     */
    private Object callbackData;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public Object getCallbackData() {
        return callbackData;
    }

    /**
     * Any object is accepted, including null.
     */
    public void setCallbackData(Object callbackData) {
        this.callbackData = callbackData;
    }
}
