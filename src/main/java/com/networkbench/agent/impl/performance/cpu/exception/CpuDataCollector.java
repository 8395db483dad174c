/*
 * Measures process and per-thread CPU use on the CPU task thread and passes each reading, tagged
 * with the current screen name, to the shared CpuCollectContext. updateConfig replaces the config
 * and pushes it on to the exception manager. scheduleCollection puts one CpuCollectTask on the
 * context held by the given CpuEnvironmentSampler and hands it to CpuTaskManager. Each run is
 * throttled by the configured interval, takes two thread snapshots 360 ms apart, and derives CPU
 * speed and usage rate from the change in process CPU time.
 */
package com.networkbench.agent.impl.performance.cpu.exception;

import android.os.Process;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.harvest.config.common.HarvestSettings;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.model.CpuUsageInfo;
import com.networkbench.agent.impl.performance.cpu.model.ThreadCpuInfo;
import com.networkbench.agent.impl.performance.cpu.monitor.CpuCollectContext;
import com.networkbench.agent.impl.performance.cpu.task.CpuCollectTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;
import com.networkbench.agent.impl.performance.cpu2.CpuUtils;
import com.networkbench.agent.impl.performance.cpu2.ThreadCpuUtils;

import java.util.HashMap;

/**
 * CPu 数据的采集器
 * 1. 更新cpu 的配置数据
 * 2. 按采集间隔采集进程及线程的cpu 数据，并关联当前页面名
 */
public class CpuDataCollector {
    private CpuModuleConfig config;

    public CpuDataCollector() {
        config = new CpuModuleConfig();
    }

    public void updateConfig(HarvestSettings configuration) {
        // The argument must be a CpuModuleConfig; the cast throws for any other HarvestSettings
        // type.
        this.config = (CpuModuleConfig) configuration;
        AgentLog.debug("updateConfig :" + this.config.toString());
        CpuExceptionManager.ExceptionManagerHolder.getInstance().updateExceptionConfig(this.config);
    }

    public void scheduleCollection(final CpuDataCollector collector, CpuEnvironmentSampler CpuEnvironmentSampler) {
        if (config == null) {
            return;
        }
        final CpuCollectContext sample = CpuEnvironmentSampler.collectState;
        // The config is copied into the context on every call, so the task always reads the latest
        // settings.
        sample.config = config;
        // The task is created once per context and reused on later calls; the same object is the
        // key CpuTaskManager stores it under.
        if (sample.collectTask == null) {
            sample.collectTask = new CpuCollectTask() {
                @Override
                public void run() {
                    try {
                        handleCpuDataCollection(sample);
                    } catch (Throwable th) {
                        AgentLog.error("CpuDataCollector run error: " + th.getMessage(), th);
                    }
                }
            };
        }
        if (sample.collectTask != null) {
            CpuTaskManager.getInstance().scheduleTask(sample.collectTask);
        }
    }

    private void handleCpuDataCollection(CpuCollectContext sample) {
        long cpuInterval = sample.config.getCpuInterval();
        AgentLog.debug("CpuDataCollector handleCpuDataCollection cpuInterval : " + cpuInterval);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with an interval of 5000 ms, a last collection at 10000 and now 13000, the gap
        // of 3000 is too small and the run ends without measuring.
        if (currentTimeMillis - sample.lastCollectTime < cpuInterval) {
            AgentLog.debug("CpuDataCollector handleCpuDataCollection return : " + (currentTimeMillis - sample.lastCollectTime) + " " + cpuInterval);
            return;
        }
        // The timestamp moves forward before measuring, so a run that later bails out still counts
        // toward the throttle.
        sample.lastCollectTime = currentTimeMillis;
        long processCpuTime = CpuUtils.getProcessCpuTime();
        long currentTimeMillis2 = System.currentTimeMillis();
        HashMap<Integer, ThreadCpuInfo> hashMap = new HashMap<>();
        HashMap<Integer, ThreadCpuInfo> hashMap2 = new HashMap<>();
        ThreadCpuUtils.fillCpuInfoMap(Process.myPid(), hashMap);
        try {
            // 两次线程 cpu 采样之间的间隔
            Thread.sleep(360L);
        } catch (InterruptedException e) {
            AgentLog.error("CpuDataCollector InterruptedException stop error", e);
        }
        ThreadCpuUtils.fillCpuInfoMap(Process.myPid(), hashMap2);
        long processCpuTime2 = CpuUtils.getProcessCpuTime();
        // Speed is CPU seconds used per wall-clock second: 36 ticks over 360 ms at 100 ticks per
        // second gives 36 * 1000 / 360 / 100 = 1.0.
        double cpuSpeed = (processCpuTime2 - processCpuTime) * 1000.0 / (System.currentTimeMillis() - currentTimeMillis2)
                / CpuUtils.getClockTicks();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
        long coreCount = CpuUtils.getCoreCount();
        // A negative elapsed time, such as after the clock is set back, or a negative core count
        // cancels the wrapper's collect task and stops collection.
        if (currentTimeMillis3 <= -1 || coreCount < 0) {
            CpuTaskManager.getInstance().cancelTask(CpuModuleWrapper.getInstance().getCollectTask());
            AgentLog.debug("CpuTaskManager cancelTask CpuModuleWrapper CpuTask ,  getCpuUsageTime error!");
            return;
        }
        float f = ((float) processCpuTime2) - ((float) processCpuTime);
        AgentLog.debug("CpuDataCollector handleCpuDataCollection cpuRatetime : " + f);
        // Rate is the share of all cores' capacity: 36 ticks, 4 cores, 360 ms and 100 ticks per
        // second give 36 / (4 * 360 * 100 / 1000) = 0.25.
        double cpuRatetime = f / (coreCount * currentTimeMillis3 * CpuUtils.getClockTicks() / 1000.0F);
        CpuUsageInfo usageInfo = new CpuUsageInfo(ScreenNameManager.getCurrentActivityName(), cpuRatetime, cpuSpeed);
        // The first argument is the elapsed window in clock ticks, e.g. 360 ms at 100 ticks per
        // second is 36.
        sample.handleSample(((float) (currentTimeMillis3 * ((long) CpuUtils.getClockTicks()))) / 1000.0f, hashMap, hashMap2, usageInfo);
    }

    public void start() {
        // Only the exception policy is enabled here; scheduling collection is a separate step
        // through scheduleCollection.
        CpuExceptionManager.ExceptionManagerHolder.getInstance().start();
    }
}
