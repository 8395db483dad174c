/*
 * Carries one request from an IFAA step to an IfaaClient. The body and the step are fixed at
 * construction. The url is set separately and stays null until setUrl is called.
 */
package com.valmeza.etas;

/**
 * One HTTP request of an IFAA step: the body to post, the step it belongs to and the server url.
 */
public class IfaaRequestBaseInfo {
    private final String sentData;
    private final IfaaCommon.IFAAProcess ifaaProcess;
    private String url;

    public IfaaRequestBaseInfo(String sentData, IfaaCommon.IFAAProcess ifaaProcess) {
        this.sentData = sentData;
        this.ifaaProcess = ifaaProcess;
    }

    public String getSentData() {
        return sentData;
    }

    public IfaaCommon.IFAAProcess getIfaaProcess() {
        return ifaaProcess;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
