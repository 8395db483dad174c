/*
 * Holds a type, a title, content and a time, each with a getter and setter, so instances can be
 * built by hand; type is an int starting at 0, and the rest are strings starting at null.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ZhengwuBean implements Serializable {
    private int type;
    private String title;
    private String content;
    private String time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
