/*
 * Holds the status part of every content API answer, which BaseResult carries as its result and
 * HttpRequestUtils reads. errorCode 0 marks an accepted answer: data() and postFeedback return
 * data only then, and StatusOnly parses just this part to check an answer. The numeric fields are
 * primitives, so a key missing from the answer reads as 0, and a missing errorCode therefore
 * counts as accepted.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Result implements Serializable {

    private String envid;
    /**
     * 0 means accepted to the callers in HttpRequestUtils. Any other value makes them drop the
     * answer's data.
     */
    private int errorCode;
    /**
     * Reads 0 when the answer leaves it out.
     */
    private int limitnum;
    private int live_status;
    private int probability;
    /**
     * Kept as the server's text, not parsed into a time.
     */
    private String responseTimestamp;
    /**
     * False when the answer omits the key, which matches the last page.
     */
    private boolean hasMoreData;
    /**
     * The server's text for the status. It may be null even when errorCode is non-zero.
     */
    private String errorMsg;

    public String getEnvid() {
        return envid;
    }

    public void setEnvid(String envid) {
        this.envid = envid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
