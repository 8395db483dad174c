/*
 * Top-level request to the IFAA server, filled through setters and turned into JSON by toJson.
 * ifaa is the only field with a getter, so a caller can keep filling the nested IfaaRequest after
 * attaching it.
 */
package com.valmeza.etas.model.json;

import com.valmeza.etas.utils.GsonHolder;

/**
 * Envelope of a request to the IFAA server; serialized with the shared Gson, so the field names
 * form the wire format.
 */
public class IfaaServerRequest {
    private String version;
    private String action;
    private Transaction transaction;
    private IfaaRequest ifaa;
    private String syncRequest;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public IfaaRequest getIfaa() {
        return ifaa;
    }

    public void setIfaa(IfaaRequest ifaa) {
        this.ifaa = ifaa;
    }

    public void setSyncRequest(String syncRequest) {
        this.syncRequest = syncRequest;
    }

    public String toJson() {
        // The default Gson leaves out fields that are null, so unset parts such as syncRequest or
        // transaction are absent from the output rather than written as null.
        return GsonHolder.getGson().toJson(this);
    }
}
