/*
 * Mutable holder for the four values sent to the host's token exchange: the user id, the
 * application's external id, a JSON string of extended parameters and its sign. Every field is
 * null until set.
 */
package com.meltera.tallario.dto;

/**
 * Signed request for an access token; serialized with fastjson, so the getters name the JSON
 * fields.
 */
public class FetchAccessTokenRequest {
    private String userId;
    private String applicationExternalId;
    /**
     * Held as already serialized JSON text, so it is written out as a string value, not as a
     * nested object.
     */
    private String mobileExtendParamsJson;
    private String mobileExtendParamsJsonSign;

    /**
     * fastjson takes the key from the getter, so renaming getUserId renames the userId field on
     * the wire.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplicationExternalId() {
        return applicationExternalId;
    }

    public void setApplicationExternalId(String applicationExternalId) {
        this.applicationExternalId = applicationExternalId;
    }

    public String getMobileExtendParamsJson() {
        return mobileExtendParamsJson;
    }

    public void setMobileExtendParamsJson(String mobileExtendParamsJson) {
        this.mobileExtendParamsJson = mobileExtendParamsJson;
    }

    public String getMobileExtendParamsJsonSign() {
        return mobileExtendParamsJsonSign;
    }

    public void setMobileExtendParamsJsonSign(String mobileExtendParamsJsonSign) {
        this.mobileExtendParamsJsonSign = mobileExtendParamsJsonSign;
    }
}
