/*
 * Holds key-exchange data used by both SyncRequest and SyncResponse: an IfaaRandom plus a master
 * secret and a master IV kept as strings.
 */
package com.valmeza.etas.model.json;

public class KeyExchange {
    private IfaaRandom random;
    private String masterSecret;
    private String masterIv;

    public IfaaRandom getRandom() {
        return random;
    }

    public void setRandom(IfaaRandom random) {
        this.random = random;
    }

    public String getMasterSecret() {
        return masterSecret;
    }

    public void setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
    }

    public String getMasterIv() {
        return masterIv;
    }

    public void setMasterIv(String masterIv) {
        this.masterIv = masterIv;
    }
}
