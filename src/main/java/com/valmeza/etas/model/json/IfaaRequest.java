/*
 * Write-only bean for the ifaa object inside IfaaServerRequest. Gson reads its private fields
 * directly, so it needs no getters, and each field name becomes a JSON key.
 */
package com.valmeza.etas.model.json;

/**
 * The "ifaa" part of a request to the IFAA server.
 */
public class IfaaRequest {
    private String version;
    private String userid;
    private String appid;
    private String deviceid;
    /**
     * Being a primitive, it is always written, as 0 when never set.
     */
    private int authType;
    private String token;
    private String message;
    /**
     * Boxed so that, when left null, the default Gson leaves the key out of the JSON instead of
     * writing false.
     */
    private Boolean supportTemplateUpdater;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSupportTemplateUpdater(Boolean supportTemplateUpdater) {
        this.supportTemplateUpdater = supportTemplateUpdater;
    }
}
