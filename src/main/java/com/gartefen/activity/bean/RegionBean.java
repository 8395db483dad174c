/*
 * Holds a region's id, initial_code, is_hot flag and name as strings, each with a getter and
 * setter, so it can be built by hand as well as filled by deserialization.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class RegionBean implements Serializable {

    private String id;
    private String initial_code;
    /**
     * is_hot is a string, so a test for hot regions compares text rather than a boolean.
     */
    private String is_hot;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInitial_code() {
        return initial_code;
    }

    public void setInitial_code(String initial_code) {
        this.initial_code = initial_code;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
