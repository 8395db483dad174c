/*
 * Gson bean of three string fields with plain getters and setters. Any field left null drops out
 * of the serialized JSON, so a transaction may carry only some of them.
 */
package com.valmeza.etas.model.json;

/**
 * The business transaction an IFAA request belongs to; the server pairs the two legs of a step by
 * these fields.
 */
public class Transaction {
    private String id;
    private String payload;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
