/*
 * Wraps a single name, null until set, in a Serializable type.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskDomains implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
