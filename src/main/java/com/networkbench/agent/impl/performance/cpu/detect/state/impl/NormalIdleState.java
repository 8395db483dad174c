/*
 * Periodically asks the state machine to move to thread detection. enter schedules one
 * CpuCollectTask, passing 120000 ms for both its arguments, and exit cancels it. Because switching
 * away does not exit this state, the task keeps firing, and ThreadDetectState ignores those calls
 * while its own window is running.
 */
package com.networkbench.agent.impl.performance.cpu.detect.state.impl;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.detect.state.DetectStateType;
import com.networkbench.agent.impl.performance.cpu.detect.state.ExceptionStateMachine;
import com.networkbench.agent.impl.performance.cpu.task.CpuCollectTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;

/**
 * 空闲态：周期到达后切换到线程检测态
 */
public class NormalIdleState extends CpuState {

    private CpuCollectTask cpuTask;

    public NormalIdleState(ExceptionStateMachine machine) {
        super(machine);
    }

    @Override
    public final void enter(CpuModuleConfig config, String tag) {
        super.enter(config, tag);
        AgentLog.info("NormalIdleState startexceptionstate");
        // The started flag stops a second enter, such as one from updateConfig, from scheduling a
        // duplicate task.
        if (started) {
            return;
        }
        started = true;
        cpuTask = new CpuCollectTask(getPeriodMillis(), getPeriodMillis()) {
            @Override
            public void run() {
                try {
                    AgentLog.info("cpuTask--->NormalIdleState run---->" + cpuTask.toString());
                    machine.switchToThreadDetect();
                } catch (Throwable e) {
                    AgentLog.info("NormalIdleState run error:" + e.getMessage());
                }
            }
        };
        //120s后启动线程检测
        CpuTaskManager.getInstance().scheduleTask(cpuTask);
    }

    @Override
    public final void exit() {
        super.exit();
        CpuTaskManager.getInstance().cancelTask(cpuTask);
        // Cleared after cancelling so a later enter can schedule a fresh task.
        started = false;
    }

    @Override
    public final DetectStateType getStateType() {
        return DetectStateType.IDLE;
    }

    protected final long getPeriodMillis() {
        return 120000L;
    }

}
