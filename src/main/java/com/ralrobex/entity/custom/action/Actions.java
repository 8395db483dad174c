/*
 * Serializable, cloneable action made of a type string, a Parameter bag and an uptime timestamp,
 * with the same construction and cloning rules as Action but without a name.
 */
package com.ralrobex.entity.custom.action;

import android.os.SystemClock;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.io.Serializable;
import java.util.Map;

public class Actions implements Serializable, Cloneable {

    private String type;
    private Parameter params;
    private long timeStamp;

    public Actions() {
        this.params = new Parameter();
    }

    /**
     * Reads only type and params from the map, converting params through a JSON round trip;
     * timeStamp stays 0.
     */
    public Actions(Map<String, Object> action) {
        this.type = (String) action.get("type");
        this.params = JsonUtils2.fromJson(JsonUtils2.toJson(action.get("params")), Parameter.class);
    }

    @Override
    public Actions clone() {
        Actions actions = null;
        try {
            actions = (Actions) super.clone();
            actions.params = (Parameter) actions.params.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return actions;
    }

    /**
     * Uses time since boot, so stamps only compare within one boot.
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
}
