package com.gartefen.entry;

import java.io.Serializable;

public class PaperHistory implements Serializable {

    /** The day, yyyyMMdd. */
    private String date;
    /** "100" once the issue is downloaded, "-100" when not (or its download stopped). */
    private String downLoad;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String isDownLoad() {
        return downLoad;
    }

    public String getDownLoad() {
        return downLoad;
    }

    public void setDownLoad(String downLoad) {
        this.downLoad = downLoad;
    }

}
