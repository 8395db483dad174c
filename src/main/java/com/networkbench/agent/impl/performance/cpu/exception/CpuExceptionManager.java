/*
 * Singleton that owns one CpuExceptionPolicy and forwards configuration updates and the start
 * signal to it.
 */
package com.networkbench.agent.impl.performance.cpu.exception;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.api.ExceptionPolicy;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;

/**
 * cpu 异常流程管理 单例类
 * 配置更新后，通知异常策略立即更新配置
 */
public class CpuExceptionManager {

    /**
     * The policy is built together with the manager, so its constructor and its listener
     * registration run on the first getInstance call.
     */
    private ExceptionPolicy policy = new CpuExceptionPolicy();

    private CpuExceptionManager() {
    }

    public static final class ExceptionManagerHolder {
        private static final CpuExceptionManager instance = new CpuExceptionManager();

        public static CpuExceptionManager getInstance() {
            return ExceptionManagerHolder.instance;
        }
    }

    /**
     * Synchronized so that concurrent config updates reach the policy one at a time; a null config
     * is ignored.
     */
    public final synchronized void updateExceptionConfig(CpuModuleConfig moduleConfig) {
        if (moduleConfig == null) {
            return;
        }
        AgentLog.debug("CpuExceptionManagerupdateExceptionConfig" + moduleConfig.toString());
        this.policy.updateConfig(moduleConfig);
    }

    public void start() {
        this.policy.start();
    }
}
