/*
 * Wraps a single string field w, null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Cw implements Serializable {

    private String w;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

}
