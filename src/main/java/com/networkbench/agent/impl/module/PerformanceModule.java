/*
 * Contract for a performance module: report whether it is enabled, initialise with settings and
 * timeout, release, and format data.
 */
package com.networkbench.agent.impl.module;

import android.content.Context;

import com.networkbench.agent.impl.core.AgentSettings;

public interface PerformanceModule {

    boolean isEnabled();

    void initModule(Context context, AgentSettings agentConfig, int connectTimeOut);

    void release();

    String formatData(Object data);
}
