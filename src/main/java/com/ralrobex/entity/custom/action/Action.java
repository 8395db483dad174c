/*
 * Serializable, cloneable description of an action: a type string, a name, a Parameter bag of
 * arguments and an uptime-based timestamp. It is built either empty with a fresh Parameter, or
 * from a map whose params entry is converted to a Parameter. clone gives the copy its own
 * Parameter object.
 */
package com.ralrobex.entity.custom.action;

import android.os.SystemClock;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable, Cloneable {

    private String type;
    private String name;
    private Parameter params;
    private long timeStamp;

    public Action() {
        this.params = new Parameter();
    }

    /**
     * Only type and params are read from the map, so name stays null and timeStamp stays 0. The
     * params entry is turned into a Parameter by serializing it to JSON and parsing it back. The
     * cast requires the type entry to be a String or null.
     */
    public Action(Map<String, Object> action) {
        this.type = (String) action.get("type");
        this.params = JsonUtils2.fromJson(JsonUtils2.toJson(action.get("params")), Parameter.class);
    }

    @Override
    public Action clone() {
        Action action = null;
        try {
            action = (Action) super.clone();
            action.params = (Parameter) action.params.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return action;
    }

    /**
     * SystemClock.uptimeMillis counts from boot and pauses in deep sleep, so this stamp only
     * compares with other uptime values from the same boot, not with wall-clock time.
     */
    public void setTimeStamp() {
        timeStamp = SystemClock.uptimeMillis();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Parameter getParams() {
        return params;
    }

    public void setParams(Parameter params) {
        this.params = params;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
