/*
 * Gson-mapped server reply carrying a sync response string, a version, a transaction, an ifaa
 * block and an action. It parses from JSON text and serializes back through the shared Gson
 * instance. fromJson swallows parse errors and returns null, so callers must check the result
 * before using it.
 */
package com.valmeza.etas.model.json;

import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;

public class IfaaServerResponse {
    private String syncResponse;
    private String version;
    private Transaction transaction;
    private IfaaResponse ifaa;
    private String action;

    public String getSyncResponse() {
        return syncResponse;
    }

    public void setSyncResponse(String syncResponse) {
        this.syncResponse = syncResponse;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public IfaaResponse getIfaa() {
        return ifaa;
    }

    public void setIfaa(IfaaResponse ifaa) {
        this.ifaa = ifaa;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns null on malformed JSON after logging the message, and Gson also yields null for null
     * or empty input; the info log before parsing does nothing because logInfo has an empty body.
     */
    public static IfaaServerResponse fromJson(String jsonStr) {
        SdkLogger.logInfo("jsonStr = "+jsonStr);
        IfaaServerResponse ifaaServerResponse = null;
        try {
            ifaaServerResponse = GsonHolder.getGson().fromJson(jsonStr, IfaaServerResponse.class);
        } catch (Exception e) {
            SdkLogger.logError("IfaaServerResponse fromJson error:"+e.getMessage());
        }
        return ifaaServerResponse;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
