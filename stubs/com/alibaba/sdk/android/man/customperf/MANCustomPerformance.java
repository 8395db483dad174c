package com.alibaba.sdk.android.man.customperf;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics' timed event: its name and duration. */
public class MANCustomPerformance {

    private final String name;
    private final long duration;

    MANCustomPerformance(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getProperties() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        return map;
    }
}
