/*
 * Switches CPU detection between an idle state and a thread-detection state, entering the chosen
 * state with the current config and tag. Every switch goes through switchTo, which does nothing
 * unless running (set by start or updateConfig) and enabled (set from outside) are both true. The
 * previous state is not exited on a switch, so its scheduled work keeps going; stop(true) exits
 * both.
 */
package com.networkbench.agent.impl.performance.cpu.detect.state;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.core.CpuProvider;
import com.networkbench.agent.impl.performance.cpu.core.DetectState;

/**
 * CPU 异常状态机
 * 在空闲态与线程检测态之间切换
 */
public class ExceptionStateMachine {

    public CpuProvider listener;

    private String exceptionTag;
    /**
     * 空闲检测态
     */
    public DetectState idleState;

    /**
     * 线程检测态：检测高CPU线程
     */
    public DetectState threadDetectState;
    /**
     * 当前状态
     */
    private DetectState currentState;

    private CpuModuleConfig config;

    private boolean running = false;
    public boolean enabled = false;


    public void start(String tag) {
        this.exceptionTag = tag;
        AgentLog.info("CpuExceptionStateMachineonStart" + tag);
        this.running = true;
        this.switchToThreadDetect();
    }

    //外部更新配置
    public synchronized final void updateConfig(CpuModuleConfig config) {
        // Needs an earlier successful switch; until then the new config is not stored, and
        // switchTo passes the config field as it stands.
        if (this.currentState == null) {
            AgentLog.info("CpuExceptionStateMachine updateConfig + this.currentState == null");
            return;
        }
        this.running = true;
        this.config = config;
        switchTo(this.currentState);
        AgentLog.info("CpuExceptionStateMachine updateConfig");
    }

    public synchronized final void stop(boolean force) {
        if (!running) {
            return;
        }
        if (force) {
            // Only a forced stop exits the states and clears running; stop(false) changes nothing.
            threadDetectState.exit();
            idleState.exit();
            this.running = false;
        }
    }

    public final synchronized void switchToIdle() {
        switchTo(idleState);
    }

    public final synchronized void switchToThreadDetect() {
        switchTo(threadDetectState);
    }

    private void switchTo(DetectState nextState) {
        if (!running) {
            return;
        }
        if (!enabled) {
            return;
        }
        //更新当前状态 并且执行进入操作
        this.currentState = nextState;
        this.currentState.enter(config, exceptionTag);

    }


    public void setState(DetectState state) {
        // Sets the state without calling enter and without the running or enabled checks.
        this.currentState = state;
    }


}
