/*
 * Holds a name and a separate first character; nothing here derives one from the other or keeps
 * them in step.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskGovernment implements Serializable {

    private String firstChar;
    private String name;

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
