/*
 * Holds an id and a title, read only, and a check flag that starts false and is the only field
 * callers can change.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TypeZhengWuBean implements Serializable {
    private boolean check;
    private String id;
    private String title;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public boolean getCheck() {
        return check;
    }

    public String getTitle() {
        return title;
    }
}
