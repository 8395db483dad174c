/*
 * A named metric with a description and unit that collects data points and serializes them as one
 * JSON object. Points are added through addDataPoint, written out in insertion order by
 * toJsonObject, and removed by clearDataPoints.
 */
package com.networkbench.agent.impl.performance.coulometry.report.metrics;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.CpuSample;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MetricSeries implements CpuSample {
    private String name;
    private String description;
    private String unit;
    private List<MetricValue> dataPoints = new ArrayList();

    public MetricSeries(String name, String description, String unit) {
        this.name = name;
        this.description = description;
        this.unit = unit;
    }

    /**
     * Null points are ignored. The name argument is used only in the debug log and need not match
     * this series' name.
     */
    public void addDataPoint(MetricValue dataPoint, String name) {
        if (dataPoint == null) {
            return;
        }
        // Serializes the point once, only so it can be logged.
        AgentLog.debug("addDataPoint  : name " + name + " " + dataPoint.asJsonObject().toString());
        dataPoints.add(dataPoint);
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject result = new JsonObject();
        result.addProperty("name", this.name);
        result.addProperty("description", this.description);
        result.addProperty("unit", this.unit);
        result.add("dataPoints", this.dataPointsAsJson());
        return result;
    }


    /**
     * Synchronized on the series, like clearDataPoints, so a clear cannot run while the points are
     * being serialized.
     */
    private synchronized JsonArray dataPointsAsJson() {
        JsonArray dataPoints = new JsonArray();
        for (MetricValue metricValue : this.dataPoints) {
            dataPoints.add(metricValue.asJsonObject());
        }
        return dataPoints;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the backing list itself.
     */
    public List<MetricValue> getDataPoints() {
        return dataPoints;
    }

    /**
     * Replaces the list; later adds, clears and serialization use the new one.
     */
    public void setDataPoints(List<MetricValue> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public synchronized void clearDataPoints() {
        dataPoints.clear();
    }
}
