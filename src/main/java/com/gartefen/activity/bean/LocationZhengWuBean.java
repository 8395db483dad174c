/*
 * Holds an id and a title, read only, plus a check flag that starts false and is the only field a
 * caller can change.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class LocationZhengWuBean implements Serializable {
    private String id;
    private boolean check;
    private String title;

    public String getId() {
        return id;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public boolean getCheck() {
        return check;
    }
}
