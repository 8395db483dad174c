/*
 * Describes a web page target, with its id, type and tag and where and how to redirect. Every
 * value is a string and nothing is interpreted here. The code that reads redirect_type decides
 * what to do with redirect_url.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Webview implements Serializable {

    private String id;
    /**
     * Stays a string, so a caller matches it by text.
     */
    private String redirect_type;
    private String redirect_url;
    private String tagid;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
