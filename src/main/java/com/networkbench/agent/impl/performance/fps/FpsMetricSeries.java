/*
 * Holds the FpsData samples recorded for one route, in insertion order.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.core.AgentLog;

import java.util.LinkedList;
import java.util.List;

public class FpsMetricSeries {
    /**
     * Once 200 samples are held, addItem discards new ones rather than evicting old ones.
     */
    private static final int MAX_ITEMS = 200;

     String  name;

     List<FpsData> items = new LinkedList<>();

    public FpsMetricSeries(String  name) {
        this.name = name;
    }

    public void addItem(FpsData item) {
        if (items.size() >= MAX_ITEMS) {
            AgentLog.debug(FpsModule.TAG, "metricItems is over max size");
            return;
        }
        items.add(item);
    }

    public List<FpsData> getItems() {
        return items;
    }
}
