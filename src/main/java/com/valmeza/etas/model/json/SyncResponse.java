/*
 * Reply to a sync holding three strings, encIfaaKey, encAuthInfo and encHwkey, alongside a
 * KeyExchange; the class only stores them and does no decoding, so callers interpret each string
 * themselves.
 */
package com.valmeza.etas.model.json;

public class SyncResponse {
    private String encIfaaKey;
    private String encAuthInfo;
    private String encHwkey;
    private KeyExchange keyExchange;

    public String getEncIfaaKey() {
        return encIfaaKey;
    }

    public KeyExchange getKeyExchange() {
        return keyExchange;
    }

    public void setKeyExchange(KeyExchange keyExchange) {
        this.keyExchange = keyExchange;
    }

    public void setEncIfaaKey(String encIfaaKey) {
        this.encIfaaKey = encIfaaKey;
    }

    public String getEncAuthInfo() {
        return encAuthInfo;
    }

    public void setEncAuthInfo(String encAuthInfo) {
        this.encAuthInfo = encAuthInfo;
    }

    public String getEncHwkey() {
        return encHwkey;
    }

    public void setEncHwkey(String encHwkey) {
        this.encHwkey = encHwkey;
    }
}
