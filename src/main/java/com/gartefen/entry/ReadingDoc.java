/*
 * Holds only a date string, with no other state and no behaviour.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class ReadingDoc implements Serializable {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
