/*
 * Collects FpsData samples into one series per route and serializes them as a JSON report.
 * addFpsData appends to the route's series. buildJson snapshots and clears all series, emits the
 * resource name/value pairs, then writes an fps metric and a drop_frame metric per route, with one
 * point per sample. formatInfo wraps that JSON with the "metric" prefix and a trailing newline, or
 * returns an empty string when nothing was recorded. FpsRecorder reaches it through synchronized
 * methods, so its adds and builds do not overlap.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.core.AgentLog;
import com.networkbench.agent.impl.performance.MetricResources;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FpsMetricsInfo implements SpanFormat {

    private static final String TAG = "NBSAgent.MetricsInfo";
    /**
     * Route name to its series; buildJson empties it on each call.
     */
    private Map<String, FpsMetricSeries> metricItems = new ConcurrentHashMap();
    private Map<String, String> resources;
    private static String prefix = "metric";

    public FpsMetricsInfo() {
        try {
            // The resource map is read once here; if loading it throws, the error is logged and
            // resources stays null.
            resources = MetricResources.getResourceMap();
        } catch (Throwable e) {
            Logger.error(TAG, "init metric info error", e);
        }
    }

    /**
     * Creates the route's series on first use with a separate get and put; FpsRecorder.recordFps
     * calls this while holding its own lock.
     */
    public void addFpsData(String routeName, FpsData fpsData) {
        FpsMetricSeries fpsMetricSeries = metricItems.get(routeName);
        if (fpsMetricSeries == null) {
            fpsMetricSeries = new FpsMetricSeries(routeName);
            metricItems.put(routeName, fpsMetricSeries);
        }
        fpsMetricSeries.addItem(fpsData);
    }

    public void clearMetrics() {
        metricItems.clear();
    }

    public int size() {
        return metricItems.size();
    }

    public JsonObject buildJson() {
        // Returns null when no route has data, which formatInfo turns into an empty string.
        if (size() == 0) {
            return null;
        }

        JsonObject resultObj = new JsonObject();

        JsonArray resourceJsonArray = new JsonArray();

        for (Map.Entry<String, String> itera : resources.entrySet()) {
            JsonObject item = new JsonObject();
            item.add("name", new JsonPrimitive((Object) itera.getKey()));
            item.add("value", new JsonPrimitive((Object) itera.getValue()));
            resourceJsonArray.add(item);
        }

        resultObj.add("resource", resourceJsonArray);

        JsonArray metrics = new JsonArray();

        Map<String, FpsMetricSeries> needSendMetricItems;
        // Copy, then clear, so the next call starts from an empty map and each call reports only
        // samples added since the previous one.
        synchronized (metricItems) {
            needSendMetricItems = new HashMap<>(metricItems);
            clearMetrics();
        }

        appendMetrics(metrics, needSendMetricItems);

        resultObj.add("metrics", metrics);
        AgentLog.trace("MetricsInfo  metrics asJsonObject" + resultObj.toString());
        return resultObj;
    }

    /**
     * Skips routes whose series is null or empty. For each other route it adds two objects to
     * metrics: fps with unit frame, and drop_frame with an empty unit. Both carry the same labels
     * array instance and the sample timestamps in the same order.
     */
    private void appendMetrics(JsonArray metrics, Map<String, FpsMetricSeries> needSendMetricItems) {
        if (needSendMetricItems != null && !needSendMetricItems.isEmpty()) {
            for (Map.Entry<String,FpsMetricSeries> itr : needSendMetricItems.entrySet()) {

                FpsMetricSeries fpsMetricSeries = itr.getValue();
                if (fpsMetricSeries == null) {
                    continue;
                }
                List<FpsData> items = fpsMetricSeries.getItems();
                if (items == null || items.isEmpty()) {
                    continue;
                }

                JsonObject fps = new JsonObject();
                fps.addProperty("name", "fps");
                fps.addProperty("unit", "frame");

                AgentLog.trace("MetricsInfo  labels  key : "+itr.getKey());
                JsonArray labels = routeLabels(itr.getKey());
                fps.add("labels", labels);


                JsonArray fpsPoints = new JsonArray();

                JsonObject dropFrame = new JsonObject();
                dropFrame.addProperty("name", "drop_frame");
                dropFrame.addProperty("unit", "");
                dropFrame.add("labels", labels);
                JsonArray dropFramePoints = new JsonArray();

                for (FpsData item : items) {
                    JsonObject fpsPoint = new JsonObject();
                    fpsPoint.addProperty("timestamp", item.timestamp);
                    fpsPoint.addProperty("value", item.fps);
                    fpsPoints.add(fpsPoint);

                    JsonObject dropFramePoint = new JsonObject();
                    dropFramePoint.addProperty("timestamp", item.timestamp);
                    dropFramePoint.addProperty("value", item.dropFrame);
                    dropFramePoints.add(dropFramePoint);
                }

                fps.add("metricPoints", fpsPoints);
                dropFrame.add("metricPoints", dropFramePoints);
                metrics.add(fps);
                metrics.add(dropFrame);
            }
        }
    }

    /**
     * Builds a one-element array labelling the metric with route = key.
     */
    private JsonArray routeLabels(String key) {
        JsonArray labelJsonArray = new JsonArray();
        JsonObject label = new JsonObject();
        label.addProperty("name", "route");
        label.addProperty("value", key);
        labelJsonArray.add(label);
        return labelJsonArray;
    }

    @Override
    public String formatInfo() {
        JsonObject jsonObject = buildJson();
        if (jsonObject == null) {
            return "";
        }
        // The literal prefix precedes the JSON text with no separator.
        return prefix + jsonObject.toString() + "\n";
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean checkData() {
        // True when no series is pending.
        return metricItems.isEmpty();
    }
}
