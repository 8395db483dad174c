/*
 * Holds one media item: an encode type, summary, image URL, source URL, times and type, all as
 * text and null until set. NewsDetail keeps a list of these, and the accessors store and return
 * values unchecked.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Media implements Serializable {

    /**
     * A free string; nothing here restricts it to particular values.
     */
    private String encode_type;
    private String summary;
    private String img_url;
    private String source_url;
    /**
     * Text, so any numeric use needs parsing and a null check first.
     */
    private String times;
    private String type;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getEncode_type() {
        return encode_type;
    }

    public void setEncode_type(String encode_type) {
        this.encode_type = encode_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
