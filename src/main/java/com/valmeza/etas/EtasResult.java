/*
 * Holds the outcome of one SDK step: the error code is fixed at construction, while the message
 * can be replaced later through setMsg.
 */
package com.valmeza.etas;

/**
 * Result of one SDK step: an error code and a message, which on success carries the data to send
 * to the server.
 */
public class EtasResult {
    private IfaaCommon.IFAAErrorCodeEnum code;
    private String msg;

    public EtasResult(IfaaCommon.IFAAErrorCodeEnum code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public IfaaCommon.IFAAErrorCodeEnum getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
