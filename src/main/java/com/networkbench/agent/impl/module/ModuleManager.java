/*
 * Process-wide singleton that starts, restarts, stops and reads the battery/coulometry, CPU and
 * FPS modules, each itself a singleton. Start and restart act only on modules whose switch in
 * AgentConfig is on, and only in the process whose processType is 0. Stop calls all three
 * unconditionally. Data is fetched by module name, matching the constants in ModuleNames.
 */
package com.networkbench.agent.impl.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.core.AgentLog;
import com.networkbench.agent.impl.core.AgentSettings;
import com.networkbench.agent.impl.harvest.config.settings.HarvestSettings;
import com.networkbench.agent.impl.performance.coulometry.CoulometryModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.fps.FpsModule;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.SafeRunnable;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class ModuleManager {
    private static final String COULOMETRY_WRAPPER_CLASS = "com.networkbench.agent.impl.coulometry.CoulometryModuleWrapper";
    public static final int STATE_ENABLED = 1;
    private static ModuleManager instance = null;
    private Map<String, HarvestModule> modules = new ConcurrentHashMap<>();

    public static ModuleManager getInstance() {
        // Created lazily on first use; the recheck inside the lock stops two threads from both
        // creating an instance.
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    private ModuleManager() {
    }

    public String getModuleData(String moduleName) {
        // A switch on a null String throws NullPointerException, so moduleName must be non-null;
        // unknown names yield "".
        switch (moduleName) {
            case ModuleNames.CoulometryModuleName.COULOMETRY_MODULE_NAME:
                return CoulometryModuleWrapper.getInstance().getModuleData();
            case ModuleNames.CpuModuleName.CPU_MODULE_NAME:
                return CpuModuleWrapper.getInstance().getModuleData();
            case ModuleNames.FpsModuleName.FPS_MODULE_NAME:
                return FpsModule.getInstance().getModuleData();
            default:
                return "";
        }
    }


    public void initModules(final Context context, AgentSettings config, int connectTimeOut, HarvestSettings tempHarvestSettings) {
        // One try covers all three modules, so an exception from an earlier module skips the later
        // ones and is only logged.
        try {
            // Either the coulometry or the battery switch enables this one module, and only it
            // receives the caller's AgentSettings and connect timeout.
            if (AgentConfig.getInstance().getModuleSwitch().isCoulometryEnabled() || AgentConfig.getInstance().getModuleSwitch().isBatteryEnabled()) {
                if (AgentConfig.processType == 0) {
                    AgentLog.info("begin init battery module");
                    CoulometryModuleWrapper.getInstance().initModule(context, config, AgentConfig.getInstance().getCoulometrySettings(), connectTimeOut);
                }
            }

            if (AgentConfig.getInstance().getModuleSwitch().isCpuEnabled()) {
                if (AgentConfig.processType == 0) {
                    // The CPU module gets null AgentSettings and a zero timeout, plus only its own
                    // CPU settings.
                    CpuModuleWrapper.getInstance().initModule(context, null, AgentConfig.getInstance().getCpuSettings(), 0);
                }
            }

            if (AgentConfig.getInstance().getModuleSwitch().isFpsEnabled()) {
                if (AgentConfig.processType == 0) {
                    // FPS setup runs on the main thread: directly if already there, otherwise it
                    // is posted to the main Looper and runs after initModules has returned.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FpsModule.getInstance().initModule(context, null, null, 0);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                            @Override
                            public void tryCatchRun() {
                                FpsModule.getInstance().initModule(context, null, null, 0);
                            }
                        });
                    }
                }
            }

        } catch (Throwable e) {
            AgentLog.info("init module error:" + e.getMessage());
        }
    }

    public void restartModules() {
        try {
            // Restart order is CPU, battery, then FPS; as in init, one exception skips the modules
            // after it.
            if (AgentConfig.getInstance().getModuleSwitch().isCpuEnabled()) {
                if (AgentConfig.processType == 0) {
                    AgentLog.info("begin init CpuModule module Restart");
                    CpuModuleWrapper.getInstance().harvestRestart();
                }

            }

            if (AgentConfig.getInstance().getModuleSwitch().isCoulometryEnabled() || AgentConfig.getInstance().getModuleSwitch().isBatteryEnabled()) {
                if (AgentConfig.processType == 0) {
                    AgentLog.info("begin init battery module Restart");
                    CoulometryModuleWrapper.getInstance().harvestRestart();
                }
            }

            if (AgentConfig.getInstance().getModuleSwitch().isFpsEnabled()) {
                if (AgentConfig.processType == 0) {
                    AgentLog.info("begin init fps module Restart");
                    FpsModule.getInstance().harvestRestart();
                }
            }

        } catch (Throwable e) {
            AgentLog.error("NBSModuleManager harvestRestart error:" + e.getMessage(), e);
        }

    }

    public void stopModules() {
        // Separate try blocks let each module stop even if another fails; stopping ignores the
        // switches and the process type.
        try {
            CpuModuleWrapper.getInstance().harvestStop();
        } catch (Throwable throwable) {
            AgentLog.error("CpuModuleWrapper harvestStop error:" + throwable.getMessage(), throwable);
        }

        try {
            CoulometryModuleWrapper.getInstance().harvestStop();
        } catch (Throwable throwable) {
            AgentLog.error("CoulometryModuleWrapper harvestStop error:" + throwable.getMessage(), throwable);

        }

        try {
            FpsModule.getInstance().harvestStop();

        } catch (Throwable throwable) {
            AgentLog.error("FpsModuleWrapper harvestStop error:" + throwable.getMessage(), throwable);

        }

    }
}
