/*
 * Wraps a TrafficMonitor built from the agent's context and refreshed once at construction;
 * getWakeTime returns its getDeltaBytes value unchanged, and the lifecycle callbacks do nothing.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.performance.coulometry.traffic.TrafficMonitor;
import com.networkbench.agent.impl.util.AgentConfig;

public class WakeTimeTracker implements CoulometryEvent{

    TrafficMonitor timeMonitor ;

    public WakeTimeTracker() {
        this.timeMonitor = new TrafficMonitor(AgentConfig.getInstance().getContext(),this);
        timeMonitor.refresh();
    }

    public  long  getWakeTime(){
        return timeMonitor.getDeltaBytes();
    }

    @Override
    public void flush(boolean oomAlert) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
