/*
 * Holds a title and a time as strings, each with a getter and setter, so instances can be built
 * and changed by hand.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ZhengwuBean1 implements Serializable {

    public String getTitle() {
        return title;
    }
    private String time;
    private String title;

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
