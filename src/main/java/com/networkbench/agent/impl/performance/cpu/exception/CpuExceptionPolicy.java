/*
 * Exception policy that drives a CpuStateMachine between low and high CPU states, forwarding
 * config updates, page starts and the enabled flag to it. The constructor builds its own machine
 * and both states, makes the high state current, attaches the assist stat, and registers with the
 * activity listener registry so that page starts arrive through onStart. Nothing reaches the
 * machine as enabled until start calls setEnabled(true).
 */
package com.networkbench.agent.impl.performance.cpu.exception;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.api.ActivityListenerRegistry;
import com.networkbench.agent.impl.performance.cpu.api.BasePolicy;
import com.networkbench.agent.impl.performance.cpu.api.CpuState;
import com.networkbench.agent.impl.performance.cpu.api.ExceptionPolicy;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.monitor.state.CpuStateMachine;
import com.networkbench.agent.impl.performance.cpu.monitor.state.impl.HighCpuState;
import com.networkbench.agent.impl.performance.cpu.monitor.state.impl.LowCpuState;
import com.networkbench.agent.impl.util.AgentConfig;

/**
 * cpu 采集数据的状态管理
 * 进行cpu  策略配置更新，关联page页面
 */
public class CpuExceptionPolicy extends BasePolicy implements ExceptionPolicy {
    private ActivityListenerRegistry config;
    private volatile CpuStateMachine stateMachine;
    private CpuState lowCpuState;
    private CpuState highCpuState;

    public CpuExceptionPolicy() {
        this.config = CpuModuleWrapper.getInstance().getActivityListener();
        this.stateMachine = new CpuStateMachine();
        this.lowCpuState = new LowCpuState(this.stateMachine);
        this.highCpuState = new HighCpuState(this.stateMachine);
        AgentLog.debug("CpuExceptionPolicy init");
        CpuStateMachine machine = this.stateMachine;
        // 状态机只初始化一次
        if (!machine.initialized) {
            machine.lowState = this.lowCpuState;
            machine.highState = this.highCpuState;
            // The machine begins in the high CPU state, with both states already attached so later
            // transitions can find them.
            machine.setCurrentState(this.highCpuState);
            AgentLog.debug("CpuExceptionPolicy setCurrentState idleState!");
            try {
                // If the lookup throws, the error is swallowed and the machine keeps no assist
                // stat, but it is still marked initialized.
                machine.assistStat = AssistStatProvider.getAssistStat(AgentConfig.getInstance().getContext());
            } catch (Throwable th) {
            }
            machine.initialized = true;
        }
        // Once registered, page starts reported to the registry reach onStart, which passes the
        // page name to the state machine.
        this.config.addListener(this);
    }

    @Override
    public final void updateConfig(CpuModuleConfig moduleConfig) {
        this.stateMachine.updateConfig(moduleConfig);
    }

    @Override
    public void start() {
        setEnabled(true);
    }

    @Override
    public void onStart(String str) {
        AgentLog.debug("CpuExceptionPolicy onStart " + str);
        // The page name is passed through unchanged; the state machine decides what a page start
        // means for the current state.
        this.stateMachine.onPageStart(str);
    }

    @Override
    public void setEnabled(boolean z) {
        this.stateMachine.setEnabled(z);
    }
}
