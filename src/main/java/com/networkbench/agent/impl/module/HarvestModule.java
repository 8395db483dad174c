/*
 * Lifecycle contract for a data-collecting module: set up with settings and timeout, supply data
 * as a string, restart or stop with harvests, and give its name.
 */
package com.networkbench.agent.impl.module;

import android.content.Context;

import com.networkbench.agent.impl.core.AgentSettings;
import com.networkbench.agent.impl.harvest.config.settings.HarvestSettings;

public interface HarvestModule {
    
    void initModule(Context context, AgentSettings config, HarvestSettings tempHarvestSettings, int connectTimeOut);
    
    String getModuleData();
    
    void harvestRestart();
    
    void harvestStop();
    
    String getModuleName();
}
