/*
 * A single CPU exception event: average and maximum process CPU speed and usage rate, the page
 * name, memory and storage figures set afterwards through setters, and a copy of the thread CPU
 * entries. The timestamp is taken at construction and converted to server time when serialized.
 * toJsonObject builds an event named cpu_exception whose attributes are name/value pairs, with the
 * thread list embedded as a JSON string under stacks.
 */
package com.networkbench.agent.impl.performance.cpu.model;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cpu 异常数据 事件
 */
public final class CpuExceptionData extends HarvestableObject {
    private double avgCpuSpeed;
    private double maxCpuSpeed;
    private double avgCpuRate;
    private double maxCpuRate;
    private List<ThreadCpuInfo> stacks;
    private long timestamp;
    private String pageName;
    private String memFree;
    private String memUsed;
    private String memTotal;
    private String spFree;

    public CpuExceptionData(double avgCpuSpeed, double maxCpuSpeed, double avgCpuRate, double maxCpuRate, List<ThreadCpuInfo> list, String pageName) {
        this.avgCpuSpeed = avgCpuSpeed;
        this.maxCpuSpeed = maxCpuSpeed;
        this.avgCpuRate = avgCpuRate;
        this.maxCpuRate = maxCpuRate;
        this.pageName = pageName;
        // The list is copied so that later changes to the caller's list do not alter the event; a
        // null list throws here.
        this.stacks = new ArrayList(list);
        // The time of construction, not the time of the underlying samples, becomes the event
        // time.
        timestamp = System.currentTimeMillis();
    }

    public void setMemTotal(String memTotal) {
        this.memTotal = memTotal;
    }

    public void setMemUsed(String memUsed) {
        this.memUsed = memUsed;
    }

    public void setSpFree(String spFree) {
        this.spFree = spFree;
    }

    public void setMemFree(String memFree) {
        this.memFree = memFree;
    }

    public boolean isValid() {
        List<ThreadCpuInfo> list = this.stacks;
        // An event is valid only with at least one thread entry and both speeds above zero; the
        // rates are not checked. Example: an average speed of 0.5 with a maximum of 0 is invalid.
        if (list != null && !list.isEmpty() && this.avgCpuSpeed > 0.0d && this.maxCpuSpeed > 0.0d) {
            return true;
        }
        return false;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // If any step throws, the exception is dropped and the properties added so far are
        // returned, e.g. an object holding only the timestamp.
        try {
            // The server time is written as a string, not as a JSON number.
            jsonObject.addProperty("timestamp", AgentConfig.getInstance().toServerTime(timestamp) + "");
            jsonObject.addProperty("name", "cpu_exception");
            jsonObject.add("attributes", buildAttributes());
        } catch (Throwable th) {
        }
        AgentLog.debug("exception data: " + jsonObject);
        return jsonObject;
    }

    private JsonArray buildAttributes() {
        JsonArray jsonArray = new JsonArray();
        // Rounds to four places and parses back, so 1.234567 becomes "1.2346" and trailing zeros
        // drop: 1.5 becomes "1.5". String.format uses Locale.US, so the decimal separator is
        // always a dot.
        jsonArray.add(buildAttribute("avg_process_cpu_usage_speed", String.valueOf(Double.parseDouble(String.format(Locale.US, "%.4f", this.avgCpuSpeed)))));
        jsonArray.add(buildAttribute("max_process_cpu_usage_speed", String.valueOf(Double.parseDouble(String.format(Locale.US, "%.4f", this.maxCpuSpeed)))));
        jsonArray.add(buildAttribute("avg_process_cpu_usage_rate", String.valueOf(Double.parseDouble(String.format(Locale.US, "%.4f", this.avgCpuRate)))));
        jsonArray.add(buildAttribute("max_process_cpu_usage_rate", String.valueOf(Double.parseDouble(String.format(Locale.US, "%.4f", this.maxCpuRate)))));
        // Page and memory values may be null, for instance when no setter was called; Gson's
        // addProperty then stores a JSON null.
        jsonArray.add(buildAttribute("page.name", this.pageName));
        jsonArray.add(buildAttribute("mem_total", this.memTotal));
        jsonArray.add(buildAttribute("mem_used", this.memUsed));
        jsonArray.add(buildAttribute("mem_free", this.memFree));
        jsonArray.add(buildAttribute("sp_free", this.spFree));
        jsonArray.add(buildAttribute("bname", AgentConfig.getInstance().getBundleName()));
        jsonArray.add(buildAttribute("session_id", NBSBitmapBeansControl.getInstance().getSessionId()));
        // The thread entries are embedded as one JSON-encoded string, not as a nested array, so a
        // reader must parse the value again.
        jsonArray.add(buildAttribute("stacks", buildStacksJson()));
        return jsonArray;
    }

    private JsonObject buildAttribute(String name, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("value", value);
        return json;
    }

    private String buildStacksJson() {
        JsonArray jsonArray = new JsonArray();
        for (ThreadCpuInfo threadInfo : this.stacks) {
            // Null entries are skipped, so the array can be shorter than the list.
            if (threadInfo != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", Integer.valueOf(threadInfo.id));
                jsonObject.addProperty("name", threadInfo.name);
                jsonObject.addProperty("stack", threadInfo.stack);
                jsonObject.addProperty("nice", Integer.valueOf(threadInfo.nice));
                jsonObject.addProperty("weight", Double.valueOf(threadInfo.weight));
                // Only the usage rate is rounded, to four places, as a number: 0.123456 becomes
                // 0.1235, while weight is written unrounded.
                jsonObject.addProperty("cpu_usage_rate", Double.valueOf(Double.parseDouble(String.format(Locale.US, "%.4f", threadInfo.cpuUsageRate))));
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray.toString();
    }

    @Override
    public JsonObject asJsonObject() {
        return toJsonObject();
    }

}
