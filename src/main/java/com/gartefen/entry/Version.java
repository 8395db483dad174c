/*
 * Holds the update-check data that HttpRequestUtils.getVersion returns: a description, a download
 * address and a type, all as strings. The type stays text, so a caller compares it as a string.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Version implements Serializable {

    private String description;
    /**
     * Taken as the server gives it. Nothing here checks or resolves the address.
     */
    private String download_url;
    private String type;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
