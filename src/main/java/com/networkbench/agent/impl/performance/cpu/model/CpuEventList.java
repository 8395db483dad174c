/*
 * Buffers CPU exception events and serializes them as one event batch for the span upload. Events
 * added while formatInfo is building the JSON go to a pending list, and flushPending later moves
 * them into the main list. reset clears only the main list. The batch carries the type cpuEvents,
 * the report interval from AgentConfig, a build_id resource attribute and the JSON of each event.
 */
package com.networkbench.agent.impl.performance.cpu.model;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cpu 异常数据事件 列表
 */
public class CpuEventList implements SpanFormat {
    private List<CpuExceptionData> events;
    private List<CpuExceptionData> pendingEvents;
    public boolean formatting;
    private String eventType;
    private int interval;
    private Map<String, String> attributes;


    public CpuEventList(int interval) {
        // Synchronized lists lock each single call, but iterating needs an explicit lock on the
        // list, as buildEventsArray does.
        this.events = Collections.synchronizedList(new ArrayList());
        this.pendingEvents = Collections.synchronizedList(new ArrayList());
        this.formatting = false;
        this.eventType = "cpuEvents";
        this.interval = interval;
        this.attributes = new HashMap();
        this.attributes.put("build_id", NBSAgent.getBuildId());
    }

    public void addEvent(CpuExceptionData eventData) {
        // 格式化期间新增的事件先暂存
        if (this.formatting) {
            this.pendingEvents.add(eventData);
        } else {
            this.events.add(eventData);
        }
        // When debug logging is on, each event is also logged as JSON; a failure there only logs a
        // warning, and the event is still kept.
        try {
            if (AgentConfig.getInstance().isDebugLogEnabled()) {
                NBSAppAgent.debugLog(eventData.asJsonObject().toString(), "AcmeSDK_customError");
            }

        } catch (Throwable th) {
            AgentLog.warn("addErrorInfo debuglog has error :" + th.getMessage());
        }
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("type", new JsonPrimitive(this.eventType));
        // The interval written here comes from AgentConfig, not from the value passed to the
        // constructor.
        json.add("interval", new JsonPrimitive(Long.valueOf(AgentConfig.getInstance().getInterval())));
        json.add("resource", buildResourceArray());
        json.add("events", buildEventsArray());
        return json;
    }

    private JsonArray buildResourceArray() {
        JsonArray jsonArray = new JsonArray();
        for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
            JsonObject json = new JsonObject();
            json.add("name", new JsonPrimitive((Object) entry.getKey()));
            json.add("value", new JsonPrimitive((Object) entry.getValue()));
            jsonArray.add(json);
        }
        return jsonArray;
    }

    /**
     * Iterates events while holding its lock, so concurrent adds wait until the array is built.
     */
    public JsonArray buildEventsArray() {
        JsonArray jsonArray = new JsonArray();
        synchronized (this.events) {
            for (CpuExceptionData json : this.events) {
                jsonArray.add(json.asJsonObject());
            }
        }
        return jsonArray;
    }

    @Override
    public String formatInfo() {
        try {
            // With no events the result is an empty string; the finally block still runs and
            // leaves formatting false.
            if (checkData()) {
                return "";
            }
            // The flag is raised before toJson so that events added meanwhile go to the pending
            // list, and the finally block clears it even if serializing throws.
            this.formatting = true;
            String json = toJson().toString();
            // Output is the prefix otelEvent, then the JSON text, then a newline.
            return "otelEvent" + json + "\n";
        } finally {
            this.formatting = false;
        }
    }

    @Override
    public boolean checkData() {
        // Only the main list counts, so events waiting in the pending list do not make the batch
        // non-empty.
        return this.events.isEmpty();
    }

    @Override
    public void reset() {
        synchronized (this.events) {
            this.events.clear();
        }
    }

    /**
     * Pending events are appended before the pending list is cleared, so each one is moved once.
     */
    public synchronized void flushPending() {
        this.events.addAll(this.pendingEvents);
        this.pendingEvents.clear();
    }

}
