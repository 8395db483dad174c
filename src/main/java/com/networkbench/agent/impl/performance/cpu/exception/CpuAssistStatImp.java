/*
 * Singleton AssistStat that decides whether a measured process CPU speed counts as abnormal.
 * getInstance builds the single instance with AssistConfig.DEFAULT, and the constructor wires a
 * CpuStatCollector and a SampleEnvironmentChecker that both receive this instance.
 * isCpuSpeedAbnormal first asks the checker whether the environment is fit for sampling, and only
 * then compares the speed with the configured threshold.
 */
package com.networkbench.agent.impl.performance.cpu.exception;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.api.AssistStat;
import com.networkbench.agent.impl.performance.cpu.config.AssistConfig;
import com.networkbench.agent.impl.performance.cpu.model.CpuStatSample;
import com.networkbench.agent.impl.performance.cpu.model.CpuStatSnapshot;

/**
 * Cpu 辅助状态统计（单例）
 * 根据配置阈值判断 cpu 速度是否异常
 */
public class CpuAssistStatImp implements AssistStat {
    private static CpuAssistStatImp instance = null;
    private Context context;
    private CpuStatCollector collector;
    private SampleEnvironmentChecker sampler;
    private AssistConfig assistConfig;

    private CpuAssistStatImp(Context context) {
        this(context, AssistConfig.DEFAULT);
    }

    private CpuAssistStatImp(Context context, AssistConfig config) {
        // Keeping the application context means the long-lived singleton does not hold on to
        // whatever context the first caller passed in.
        this.context = context.getApplicationContext();
        // A null config falls back to AssistConfig.DEFAULT, so assistConfig is never null
        // afterwards.
        this.assistConfig = config == null ? AssistConfig.DEFAULT : config;
        this.collector = new CpuStatCollector(this.context, this);
        this.sampler = new SampleEnvironmentChecker(this);
    }

    public static CpuAssistStatImp getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (CpuAssistStatImp.class) {
                if (instance == null) {
                    instance = new CpuAssistStatImp(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final AssistStat start() {
        AgentLog.debug("AssistStatImp start");
        // Only the collector is started; the method returns this so calls can be chained.
        this.collector.start();
        return this;
    }

    @Override
    public final AssistConfig getConfig() {
        return this.assistConfig;
    }

    @Override
    public final void stop() {
        AgentLog.debug("AssistStatImp stop");

    }

    @Override
    public final boolean isEnvironmentNormal() {
        return this.sampler.isSampleEnvironment();
    }


    @Override
    public final boolean isCpuSpeedAbnormal(float cpuSpeed) {
        if (!this.sampler.isSampleEnvironment()) {
            AgentLog.debug("isAbnormalProcess false, " + ("cpuSpeed " + cpuSpeed + ", ") + "not sample environment");
            return false;
        }
        // The comparison is inclusive: if cpuSpeedThreshold were 0.8, a speed of 0.8 is abnormal
        // and 0.79 is not.
        return cpuSpeed >= this.assistConfig.cpuSpeedThreshold;
    }

    @Override
    public final CpuStatSample createSample() {
        return new CpuStatSample();
    }

    @Override
    public final CpuStatSnapshot getLastStat() {
        return null;
    }
}
