/*
 * Serializable city record with a name, an English name and an is_hot flag string, all of them
 * settable.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class CityEntry implements Serializable {
    private String name;
    /**
     * is_hot is kept as text, not as a boolean.
     */
    private String is_hot;
    private String english_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }
}
