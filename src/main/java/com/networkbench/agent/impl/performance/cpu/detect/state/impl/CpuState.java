/*
 * Base for the detection states: enter and exit do nothing here, and subclasses override them.
 * They use the shared started flag to ignore a repeated enter while their task is scheduled.
 */
package com.networkbench.agent.impl.performance.cpu.detect.state.impl;

import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.core.DetectState;
import com.networkbench.agent.impl.performance.cpu.detect.state.ExceptionStateMachine;

/**
 * CPU 状态类基类
 */
public abstract class CpuState implements DetectState {

    public boolean started = false;


    public ExceptionStateMachine machine;

    public CpuState(ExceptionStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public void enter(CpuModuleConfig config, String tag) {
    }

    @Override
    public void exit() {
    }

    public final void onExceptionTag(final String tag) {

    }
}
