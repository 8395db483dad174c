package com.gartefen.entry;

import java.io.Serializable;

public class PaperHistory implements Serializable {

    private String downLoad;

    public String getDownLoad() {
        return downLoad;
    }

    public void setDownLoad(String downLoad) {
        this.downLoad = downLoad;
    }

}
