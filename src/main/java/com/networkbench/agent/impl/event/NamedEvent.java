/*
 * Holds one named event: a type, a name, its own copy of the caller's attributes and a timestamp
 * taken at construction. It serializes them as a four-element JSON array for harvest. Setters can
 * later replace any field, including the timestamp.
 */
package com.networkbench.agent.impl.event;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class NamedEvent extends HarvestableArray {
    private String type;
    private String name;
    private Map<String, Object> attributes;
    private long timestamp;

    /**
     * Entries of the given map go into a new HashMap, so later changes to the caller's map do not
     * reach the event. A null map leaves the attributes empty.
     */
    public NamedEvent(String type, String name, Map<String, Object> attributes) {
        this.type = type;
        this.name = name;
        this.attributes = new HashMap<String, Object>();
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        // The time is captured once here and passed through AgentConfig's adjustTime before it is
        // stored.
        this.timestamp = AgentConfig.getInstance().adjustTime(System.currentTimeMillis());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Unlike the constructor, this stores the given map itself without copying it, and it accepts
     * null.
     */
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public JsonArray asJsonArray() {
        // The element order is fixed as timestamp, type, name, attributes. A null name is written
        // as an empty string so that slot always holds a string.
        JsonArray ret = new JsonArray();
        ret.add(new JsonPrimitive(this.timestamp));
        ret.add(new JsonPrimitive(this.type));
        ret.add(new JsonPrimitive(this.name == null ? "" : this.name));
        ret.add(RandomHolder.toJsonObject(this.attributes));
        return ret;
    }
}
