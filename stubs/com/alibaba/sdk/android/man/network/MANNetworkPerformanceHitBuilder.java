package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics' timing of one request: the hit is built and not sent. */
public class MANNetworkPerformanceHitBuilder {

    private final Map<String, String> hit = new HashMap<String, String>();
    private long start;

    public MANNetworkPerformanceHitBuilder(String url, String method) {
        hit.put("url", url);
        hit.put("method", method);
    }

    public void hitRequestStart() {
        start = System.currentTimeMillis();
    }

    public void hitConnectFinished() {
        hit.put("connect", String.valueOf(System.currentTimeMillis() - start));
    }

    public void hitRecievedFirstByte() {
        hit.put("first_byte", String.valueOf(System.currentTimeMillis() - start));
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        hit.put("bytes", String.valueOf(bytes));
        hit.put("end", String.valueOf(System.currentTimeMillis() - start));
    }

    /**
     * The error argument is ignored, and only a flag goes into the hit, so the code and extra info
     * of the MANNetworkErrorInfo are lost.
     */
    public void hitRequestEndWithError(MANNetworkErrorInfo error) {
        hit.put("error", "1");
    }

    public Map<String, String> build() {
        return hit;
    }
}
