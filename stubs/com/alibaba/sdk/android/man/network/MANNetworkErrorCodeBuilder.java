package com.alibaba.sdk.android.man.network;

/** Stand-in for Alibaba Mobile Analytics' error kinds of a request. */
public class MANNetworkErrorCodeBuilder {

    public static MANNetworkErrorInfo buildIOException() {
        return new MANNetworkErrorInfo("IOException");
    }
}
