/*
 * Pairs a callback id string with a JSONObject payload through getters and setters. The setter
 * keeps the given object reference without copying it.
 */
package com.ralrobex.entity;

import org.json.JSONObject;

public class JsCallAppBean {
    private String callbackId;
    private JSONObject jsonObject;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
