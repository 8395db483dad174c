/*
 * Plain data holder pairing a signature string with a tbs string, each read and replaced through
 * its own getter and setter.
 */
package com.valmeza.etas.model.json;

public class Attestation {
    private String signature;
    private String tbs;

    public String getTbs() {
        return tbs;
    }

    public void setTbs(String tbs) {
        this.tbs = tbs;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
