/*
 * Pairs a date string with an int current, both writable; current starts at 0 and date at null
 * until a caller sets them.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TrackDateBean implements Serializable {

    public void setDate(String date) {
        this.date = date;
    }
    private int current;
    private String date;

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getDate() {
        return date;
    }

    public int getCurrent() {
        return current;
    }
}
