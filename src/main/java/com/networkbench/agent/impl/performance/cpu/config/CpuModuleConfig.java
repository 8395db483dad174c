/*
 * Holds the CPU module's sampling settings with defaults and overrides two thresholds from a JSON
 * string. parseConfig reads only appCpuSpeedThreshold and threadCpuUsageThreshold. The detection
 * states read these public fields directly.
 */
package com.networkbench.agent.impl.performance.cpu.config;

import com.networkbench.agent.impl.harvest.settings.base.HarvestSettings;
import com.networkbench.agent.impl.util.RandomHolder;

import org.json.JSONObject;

public class CpuModuleConfig extends HarvestSettings {
    /**
     * 前台首次执行时间间隔，默认60秒
     */
    public long frontCollectInterval = 60;

    /**
     * 前台采集时间，默认30秒
     */
    public int collectTime = 30 * 1000;

    /**
     * 堆栈的深度 默认40
     */
    public int maxStackDepth = 40;

    /**
     * app前台cpu阈值
     */
    public double maxProcessForeCpuSpeed = 300 * 0.01;

    /**
     * 单个线程CPU使用率占比
     */
    public double maxThreadCpuRate = 0.05;

    /**
     * frontCollectInterval is in seconds, so the default 60 becomes 60000 ms.
     */
    public final long getFrontCollectIntervalMillis() {
        return frontCollectInterval * 1000;
    }

    public void parseConfig(String configString) {
        try {
            // A string that RandomHolder.isEmpty accepts leaves every field unchanged, and
            // malformed JSON is swallowed by the outer catch.
            if (RandomHolder.isEmpty(configString)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(configString);
            try {
                double appCpuSpeedThreshold = jsonObject.getDouble("appCpuSpeedThreshold");
                // Values below 1 are ignored and keep the current threshold, e.g. 0.5 leaves 3.0
                // in place.
                if (appCpuSpeedThreshold >= 1) {
                    this.maxProcessForeCpuSpeed = appCpuSpeedThreshold;
                }
            } catch (Throwable e) {
                // A missing or non-numeric key makes getDouble throw, which restores the default
                // 3.0 rather than keeping an earlier value.
                this.maxProcessForeCpuSpeed = 300 * 0.01;
            }
            try {
                double threadCpuUsageThreshold = jsonObject.getDouble("threadCpuUsageThreshold");
                // The same rule applies to the per-thread share: values under 0.01 are ignored,
                // and a missing key falls back to 0.05.
                if (threadCpuUsageThreshold >= 0.01) {
                    this.maxThreadCpuRate = threadCpuUsageThreshold;
                }
            } catch (Throwable e) {
                this.maxThreadCpuRate = 0.05;
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public String toString() {
        return "CpuConfig{" +
                "frontCollectInterval=" + frontCollectInterval +
                ", collectTime=" + collectTime +
                ", maxProcessForeCpuSpeed=" + maxProcessForeCpuSpeed +
                ", maxThreadCpuRate=" + maxThreadCpuRate +
                '}';
    }
}
