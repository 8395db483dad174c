/*
 * Holder-based singleton that owns the CpuCollectContext shared with CpuDataCollector's task. Its
 * constructor looks up the assist stat for the agent's context and builds the collect context
 * around it; if the lookup throws, the error is swallowed and the context is built with a null
 * assist stat.
 */
package com.networkbench.agent.impl.performance.cpu.exception;

import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.api.ActivityListenerRegistry;
import com.networkbench.agent.impl.performance.cpu.monitor.CpuCollectContext;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 持有 cpu 采集所用的状态（单例）
 */
public class CpuEnvironmentSampler {
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * This initializer runs when the singleton is built, so the wrapper must already be available
     * at that point.
     */
    public ActivityListenerRegistry policyConfig = CpuModuleWrapper.getInstance().getActivityListener();
    public CpuCollectContext collectState;
    private CpuAssistStatImp assistStat;

    private CpuEnvironmentSampler() {
        try {

            this.assistStat = AssistStatProvider.getAssistStat(AgentConfig.getInstance().getContext());
        } catch (Throwable th) {
        }
        this.collectState = new CpuCollectContext(this.assistStat);
    }


    public final boolean canSample() {
        return true;
    }

    public static final class SamplerHolder {
        /**
         * The holder class is initialized on the first getInstance call, and the JVM runs that
         * initialization once and thread-safely.
         */
        private static final CpuEnvironmentSampler instance = new CpuEnvironmentSampler();

        public static CpuEnvironmentSampler getInstance() {
            return SamplerHolder.instance;
        }
    }
}
