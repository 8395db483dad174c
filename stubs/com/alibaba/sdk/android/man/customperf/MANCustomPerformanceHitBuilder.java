package com.alibaba.sdk.android.man.customperf;

/** Stand-in for Alibaba Mobile Analytics' timing of a named event: measures start to end. */
public class MANCustomPerformanceHitBuilder {

    private final String name;
    private long start;
    private long end;

    public MANCustomPerformanceHitBuilder(String name) {
        this.name = name;
    }

    public MANCustomPerformanceHitBuilder hitStart() {
        start = System.currentTimeMillis();
        return this;
    }

    public MANCustomPerformanceHitBuilder hitEnd() {
        end = System.currentTimeMillis();
        return this;
    }

    public MANCustomPerformance build() {
        return new MANCustomPerformance(name, end >= start ? end - start : 0);
    }
}
