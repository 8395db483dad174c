/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss.model;

/**
 * The answer to an upload: HTTP-like status (200: stored).
 */
public class PutObjectResult {

    private final int statusCode;

    public PutObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
