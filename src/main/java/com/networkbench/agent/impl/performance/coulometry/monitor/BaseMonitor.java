/*
 * Shared base for the coulometry monitors. It holds atomic counters, a DurationTracker that merges
 * time spans, and the error report and thresholds that subclasses use to raise alarms. execute
 * only calls the subclass's collect. reset zeroes every counter and drops the tracked intervals.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.harvest.config.energy.HarvestConfig;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseMonitor implements CoulometryEvent {
    /**
     * Its meaning depends on the subclass; LocationMonitor stores its merged location time here.
     */
    protected AtomicLong primaryCount = new AtomicLong(0);
     /**
      * BatteryMonitor adds one for every checkAlarms call.
      */
     protected AtomicInteger tickCount = new AtomicInteger(0);
    protected AtomicLong secondaryCount = new AtomicLong(0);
    protected long startTime;
    protected long lastTime;
    protected DurationTracker durationCalculator;
    protected BatteryErrorReport errorReport;
    protected HarvestConfig harvestConfig;

    public BaseMonitor(BatteryErrorReport errorReport, HarvestConfig harvestConfig) {
        durationCalculator = new DurationTracker();
        startTime = System.currentTimeMillis();
        lastTime = System.currentTimeMillis();
        this.errorReport = errorReport;
        this.harvestConfig = harvestConfig;
    }
    public long getPrimaryCount() {
        return primaryCount.get();
    }
  public long getTickCount() {
        return tickCount.get();
    }
    public long getSecondaryCount() {
        return secondaryCount.get();
    }

    @Override
    public void execute() {
        this.collect();
    }

    protected abstract void collect();

    @Override
    public void reset() {
        primaryCount.set(0);// 归0
        secondaryCount.set(0);
        tickCount.set(0);
        if (this.durationCalculator != null) {
            // Only the interval list is cleared; the tracker's stored total is computed again on
            // the next addInterval.
            durationCalculator.getIntervals().clear();
        }
    }
}
