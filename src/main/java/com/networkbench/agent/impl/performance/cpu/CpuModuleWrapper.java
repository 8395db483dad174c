/*
 * Wires CPU monitoring into the agent's harvest cycle as a lazily created singleton module.
 * initModule registers an activity dispatcher, starts a CpuDataManager with the harvest interval,
 * fills the config's interval and stack depth, and schedules a CpuCollectTask that runs the
 * collector's scheduleCollection. getModuleData returns formatted data and then resets the
 * manager, so each harvest reports only what arrived since the previous one. harvestStop and
 * harvestRestart cancel and reschedule the task, using the initialized flag and the config stored
 * by initModule.
 */
package com.networkbench.agent.impl.performance.cpu;

import android.content.Context;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.config.module.HarvestSettings;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.module.HarvestModule;
import com.networkbench.agent.impl.performance.cpu.exception.CpuDataCollector;
import com.networkbench.agent.impl.performance.cpu.exception.CpuEnvironmentSampler;
import com.networkbench.agent.impl.performance.cpu.task.CpuCollectTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class CpuModuleWrapper implements HarvestModule {

    private static CpuModuleWrapper instance;

    /**
     * Set only after a task is scheduled, so harvestStop does nothing if initModule failed or
     * never ran.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    CpuModuleConfig config;
    private CpuDataCollector onlineConfigManager = new CpuDataCollector();

    private ActivityLifecycleDispatcher activityListener;

    public ActivityLifecycleDispatcher getActivityListener() {
        return activityListener;
    }

    /**
     * synchronized so that concurrent first calls create one instance.
     */
    public static synchronized CpuModuleWrapper getInstance() {
        if (instance == null) {
            instance = new CpuModuleWrapper();
        }
        return instance;
    }

    private CpuModuleWrapper() {
    }

    public CpuCollectTask getCollectTask() {
        return collectTask;
    }

    private CpuCollectTask collectTask;

    private CpuDataManager cpuDataManager;

    public CpuDataManager getCpuDataManager() {
        return cpuDataManager;
    }

    @Override
    public void initModule(Context ctx, AgentLogger logger, HarvestSettings settings, int module) {
        try {
            // Settings of another type throw ClassCastException here; the outer catch logs it and
            // initialized stays false.
            this.config = (CpuModuleConfig) settings;
            activityListener = new ActivityLifecycleDispatcher();
            FloatBtnManager.getInstance().addCallback(activityListener);
            this.cpuDataManager = new CpuDataManager();
            // The harvest interval is a long narrowed to int.
            cpuDataManager.start((int) Harvest.getInstance().getConfiguration().getInterval());
            // Interval and stack depth are overwritten before updateConfig runs and before the
            // task below reads config.getInterval().
            this.config.interval = getInterval2();
            this.config.stackDepth = getStackDepth2();
            this.onlineConfigManager.updateConfig(settings);
            collectTask = new CpuCollectTask(0, this.config.getInterval()) {
                @Override
                public void run() {
                    try {
                        // collectTask is read when run executes, by which time the field holds
                        // this task.
                        AgentLog.debug("cpuTask--->CpuModuleWrapper initModule cpuOnlineConfigManager  run---->" + collectTask.toString());
                        onlineConfigManager.scheduleCollection(onlineConfigManager, CpuEnvironmentSampler.SamplerHolder.getInstance());

                    } catch (Throwable e) {
                        AgentLog.debug("CpuModuleWrapper updateCpuCollectTasks error:" + e.getMessage());
                    }
                }
            };
            CpuTaskManager.getInstance().scheduleTask(collectTask);
            initialized.set(true);
        } catch (Throwable e) {
            AgentLog.debug("CpuModuleWrapper initModule error:" + e.getMessage());
        }

    }

    private int getStackDepth2() {
        // Falls back to 40 if any step of the config lookup throws.
        int depth = 40;
        try {
            depth = NBSAgent.getImpl().getConfigManager().getCpuConfig().getStackDepth();
        } catch (Throwable e) {

        }
        return depth;
    }

    private long getInterval2() {
        // The default of 60 is kept only when the harvest interval is 0. Otherwise the CPU config
        // value is used; that lookup has no catch, so an error in it reaches initModule's handler.
        long time = 60;
        if (Harvest.getInstance().getConfiguration().getInterval() != 0) {
            time = NBSAgent.getImpl().getConfigManager().getCpuConfig().getInterval();
            AgentLog.debug("CpuModuleWrapper checkIntervalTime time:" + time);
        }
        return time;
    }

    @Override
    public String getModuleData() {
        String buff = "";
        try {
            if (cpuDataManager != null) {
                buff = cpuDataManager.formatData();
                // Reset follows formatting so the same data is not reported twice. If formatData
                // throws, reset is skipped and "" is returned.
                cpuDataManager.reset();
            }
            return buff;
        } catch (Throwable e) {
            AgentLog.debug("CpuModuleWrapper getModuleData error:" + e.getMessage());
        }

        return "";
    }

    @Override
    public void harvestRestart() {
        // Replaces the collectTask field, so a later harvestStop cancels this newest task. The
        // interval comes from the config stored by initModule.
        collectTask = new CpuCollectTask(0, config.getInterval()) {
            @Override
            public void run() {
                try {
                    AgentLog.debug("cpuTask--->CpuModuleWrapper initModule cpuOnlineConfigManager  run---->" + collectTask.toString());
                    onlineConfigManager.scheduleCollection(onlineConfigManager, CpuEnvironmentSampler.SamplerHolder.getInstance());

                } catch (Throwable e) {
                    AgentLog.debug("CpuModuleWrapper updateCpuCollectTasks error:" + e.getMessage());
                }
            }
        };
        CpuTaskManager.getInstance().scheduleTask(collectTask);
        initialized.set(true);
    }

    @Override
    public void harvestStop() {
        // Before a successful init there is no task to cancel, so nothing happens.
        if (initialized.get()) {
            CpuTaskManager.getInstance().cancelTask(collectTask);
            onlineConfigManager.start();
        }

    }

    @Override
    public String getModuleName() {
        return "cpu";
    }
}
