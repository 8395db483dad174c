/*
 * Holds one harvest period of CPU metric samples plus resource attributes and renders them as a
 * header-prefixed JSON line. formatInfo returns an empty string while no samples are held.
 * Otherwise it adds default attributes and emits the header, then the JSON, then a newline. reset
 * clears both collections so the same object is reused for the next period.
 */
package com.networkbench.agent.impl.performance;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetaAttributes;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetricCollector;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class CpuPerformanceData extends HarvestableObject implements SpanFormat {

    private String type;

    private int interval;

    private MetaAttributes resourceMetrics;

    private MetricCollector metrics;

    public CpuPerformanceData(String type, int i, String otelMetric) {
        this.type = type;
        this.interval = i;
        this.resourceMetrics = new MetaAttributes();
        this.metrics = new MetricCollector();
        // The header field is initialised to "" at its declaration. Field initialisers run before
        // the constructor body, so this assignment is the value that stays.
        this.header = otelMetric;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject eventObject = new JsonObject();
        eventObject.add("type", new JsonPrimitive(type));
        // The emitted interval is AgentConfig's harvest interval, not the interval field set in
        // the constructor.
        eventObject.add("interval", new JsonPrimitive(AgentConfig.getInstance().getHarvestInterval()));
        eventObject.add("resource", resourceMetrics.asJson());
        eventObject.add("metrics", metrics.asJson());
        return eventObject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public MetaAttributes getResourceMetrics() {
        return resourceMetrics;
    }

    public void setResourceMetrics(MetaAttributes resourceMetrics) {
        this.resourceMetrics = resourceMetrics;
    }

    public MetricCollector getMetrics() {
        return metrics;
    }

    public void setMetrics(MetricCollector metrics) {
        this.metrics = metrics;
    }

    private String header = "";

    @Override
    public String formatInfo() {
        if (checkData()) {
            return "";
        }
        // Default attributes are added on each non-empty formatting call, just before serialising.
        resourceMetrics.addDefaultAttributes();
        // With a header of "otelMetric", the output is that text, directly followed by the JSON
        // object and a newline.
        return header + asJsonObject().toString() + "\n";
    }

    @Override
    public boolean checkData() {
        // True means there is nothing to report. For example, with zero samples formatInfo returns
        // "" and skips serialisation.
        return metrics.getCount() == 0;
    }

    @Override
    public void reset() {
        // Clears both samples and attributes, so the next formatInfo returns "" until new samples
        // arrive.
        metrics.clear();
        resourceMetrics.clearAttributes();
    }
}
