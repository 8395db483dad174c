/*
 * Holds just a code and a message, without Result's paging and live fields. errorCode reads 0 when
 * the answer leaves it out.
 */
package com.gartefen.entry;

import java.io.Serializable;

/** The status part of the subscription and local-city answers: a code and a message. */
public class Result2 implements Serializable {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
