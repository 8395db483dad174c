/*
 * A single CPU metric reading, serialized as a metric object with one data point that carries the
 * timestamp and value and, at most, one attribute.
 */
package com.networkbench.agent.impl.performance.cpu.model;

import com.networkbench.agent.impl.performance.CpuSample;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

/**
 * cpu  数据指标
 */
public class CpuMetric implements CpuSample {


    public long timestamp;
    public double value;
    public String name;

    public String unit = "";
    public String attributeName = "";
    public String attributeValue = "";


    @Override
    public JsonObject toJsonObject() {
        JsonObject value = new JsonObject();
        value.addProperty("name", this.name);
        // Unit and description are always written as empty strings; the unit field is not used
        // here.
        value.addProperty("unit", "");
        value.addProperty("description", "");
        JsonArray dataPoints = new JsonArray();
        dataPoints.add(buildDataPoint());
        value.add("dataPoints", dataPoints);

        return value;
    }

    private JsonObject buildDataPoint() {
        JsonObject dataPoint = new JsonObject();
        dataPoint.addProperty("timestamp", Long.valueOf(this.timestamp));
        dataPoint.addProperty("value", Double.valueOf(this.value));
        // The attributes array is added only when RandomHolder.isEmpty returns false for
        // attributeName; otherwise the data point has no attributes key.
        if (!RandomHolder.isEmpty(this.attributeName)) {
            JsonArray attributes = new JsonArray();
            JsonObject attribute = new JsonObject();
            attribute.addProperty("name", this.attributeName);
            attribute.addProperty("value", this.attributeValue);
            attributes.add(attribute);
            dataPoint.add("attributes", attributes);
        }

        return dataPoint;
    }
}
