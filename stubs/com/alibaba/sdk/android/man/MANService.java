package com.alibaba.sdk.android.man;

/** Stand-in for Alibaba Mobile Analytics' service: its analytics send nothing. */
public class MANService {

    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
