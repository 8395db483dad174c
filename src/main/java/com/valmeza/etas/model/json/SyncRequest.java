/*
 * Request body for a sync, bundling the KeyExchange to send, a flag for whether the device itself
 * is being synced, and the cipher suite ids offered; each stays null or false until set.
 */
package com.valmeza.etas.model.json;

public class SyncRequest {
    private KeyExchange keyExchange;
    private boolean isSyncDevice;
    private int[] cipherSuites;

    public KeyExchange getKeyExchange() {
        return keyExchange;
    }

    public void setKeyExchange(KeyExchange keyExchange) {
        this.keyExchange = keyExchange;
    }

    public boolean isSyncDevice() {
        return isSyncDevice;
    }

    public void setSyncDevice(boolean syncDevice) {
        isSyncDevice = syncDevice;
    }

    public int[] getCipherSuites() {
        return cipherSuites;
    }

    public void setCipherSuites(int[] cipherSuites) {
        this.cipherSuites = cipherSuites;
    }
}
