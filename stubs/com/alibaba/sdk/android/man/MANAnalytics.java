package com.alibaba.sdk.android.man;

import com.alibaba.sdk.android.man.customperf.MANCustomPerformance;

import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics: hits are taken and not sent. */
public class MANAnalytics {

    /** The tracker hits are sent to (sends nothing). */
    public static class Tracker {
        public void send(Map<String, String> hit) {
        }
    }

    private final Tracker tracker = new Tracker();

    public Tracker getDefaultTracker() {
        return tracker;
    }

    public void sendCustomPerformance(MANCustomPerformance performance) {
    }
}
