/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss;

/**
 * The store refused the upload (e.g. credentials missing: "InvalidAccessKeyId").
 */
public class ServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
