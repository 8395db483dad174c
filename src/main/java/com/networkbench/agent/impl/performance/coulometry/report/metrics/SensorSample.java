/*
 * Collects temperature and electric readings for one named sample and reduces them to averages
 * truncated to two decimals. computeAverages must run before the getters. The getters return null
 * when an average is 0 or -1, which also covers readings that were never averaged.
 */
package com.networkbench.agent.impl.performance.coulometry.report.metrics;

import com.networkbench.agent.impl.logging.AgentLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensorSample {
    public String name;
    public long createdAt;
    public List<Float> temperatures;
    public List<Float> electrics;
    private float temperatureAvg;
    private float electricAvg;

    public SensorSample(String name) {
        this.name = name;
        this.createdAt = System.currentTimeMillis();
        temperatures = Collections.synchronizedList(new ArrayList<>()); // 线程安全的
        electrics = Collections.synchronizedList(new ArrayList<Float>());
    }

    public void computeAverages() {
        float temperatureSum = 0, electricSum = 0;
        for (float temp : temperatures) {
            temperatureSum += temp;
        }
        for (float electric : electrics) {
            electricSum += electric;
        }
        if (temperatures.size() != 0) {
            // Example: readings 36.456 and 36.5 average 36.478; times 100 gives 3647.8, the int
            // cast truncates it to 3647, and the result is about 36.47. An empty list leaves the
            // previous average unchanged.
            temperatureAvg = (int) ((float) temperatureSum / (float) temperatures.size() * 100) / 100.0f;
        }
        if (electrics.size() != 0) {
            electricAvg = (int) ((float) electricSum / (float) electrics.size() * 100) / 100.0f;
        }

    }

    public Float getTemperature() {
        // 0 is also the value before any average has been computed, so an unset average is
        // returned as null.
        if (temperatureAvg == 0 || temperatureAvg == -1) {
            return null;
        }
        AgentLog.debug("processData  : temperature " + temperatureAvg);
        return temperatureAvg;
    }

    public Float getElectric() {
        if (electricAvg == 0 || electricAvg == -1) {
            return null;
        }
        AgentLog.debug("processData  : electric " + electricAvg);
        return electricAvg;
    }

}
