/*
 * Bean that Gson fills from the ifaa object of a server reply. id, unRegMsg and attestation have
 * only getters, because Gson sets fields by reflection rather than through setters.
 */
package com.valmeza.etas.model.json;

/**
 * The "ifaa" part of a server reply: a result code, a message (Base64 data for the device on
 * success) and, after registration, the token.
 */
public class IfaaResponse {
    /**
     * Being a primitive, it reads as 0 when the reply has no code.
     */
    private int code;
    private String message;
    private String token;
    private String id;
    private String unRegMsg;
    /**
     * Null when the reply carries no attestation object.
     */
    private Attestation attestation;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getUnRegMsg() {
        return unRegMsg;
    }

    public Attestation getAttestation() {
        return attestation;
    }
}
