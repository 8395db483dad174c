/*
 * Holds one layout entry: an area id, key, title, topic id, type and a has_more_data flag. Strings
 * are stored as given and stay null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Layouts implements Serializable {

    private String areaid;
    private String key;
    private String title;
    private String topicid;
    private String type;
    /**
     * A primitive boolean read through isHas_more_data. An entry never set reads false, the same
     * as one explicitly set to false.
     */
    private boolean has_more_data;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHas_more_data() {
        return has_more_data;
    }

    public void setHas_more_data(boolean has_more_data) {
        this.has_more_data = has_more_data;
    }

}
