/*
 * A do-nothing PerformanceModule: it reports itself disabled, ignores init and release, and
 * formats any data as an empty string.
 */
package com.networkbench.agent.impl.module;

import android.content.Context;

import com.networkbench.agent.impl.core.AgentSettings;

public class EmptyPerformanceModule implements PerformanceModule{
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void initModule(Context context, AgentSettings agentConfig, int connectTimeOut) {

    }

    @Override
    public void release() {

    }

    @Override
    public String formatData(Object data) {
        return "";
    }

}
