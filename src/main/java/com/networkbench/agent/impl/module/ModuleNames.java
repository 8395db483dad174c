/*
 * Name keys that ModuleManager.getModuleData switches on to pick the CPU, FPS or coulometry
 * module.
 */
package com.networkbench.agent.impl.module;

public interface ModuleNames {

    interface CpuModuleName {
        String CPU_MODULE_NAME = "nbs_module_cpu";
    }

    interface FpsModuleName {
        String FPS_MODULE_NAME = "nbs_module_fps";
    }

    interface CoulometryModuleName {
        String COULOMETRY_MODULE_NAME = "nbs_module_coulometry";
    }

}
