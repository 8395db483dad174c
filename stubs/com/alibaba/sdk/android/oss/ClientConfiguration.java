/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss;

import okhttp3.OkHttpClient;

/**
 * Connection settings of the client (milliseconds, counts); the local store keeps them for the caller.
 */
public class ClientConfiguration {

    /**
     * None of these values, nor the proxy or OkHttp client, takes effect here: OSSClient ignores
     * its configuration, while the Aliyun SDK builds its HTTP connections from them.
     */
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;
    private String proxyHost;
    private int proxyPort;
    private boolean followRedirectsEnable;
    private OkHttpClient okHttpClient;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean isFollowRedirectsEnable() {
        return followRedirectsEnable;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
