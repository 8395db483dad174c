/*
 * Holds one ask entry's id and its state info, trace state and online state as string properties
 * on BaseBean, each with a plain getter and setter.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class MyAskMarkBean extends BaseBean {
    /**
     * None of the four fields has a default, so each getter returns null until its setter is
     * called.
     */
    private String askId;
    private String stateInfo;
    private String traceState;
    private String onlineState;

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public String getTraceState() {
        return traceState;
    }

    public void setTraceState(String traceState) {
        this.traceState = traceState;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }
}
