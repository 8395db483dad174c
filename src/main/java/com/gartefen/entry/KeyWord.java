/*
 * Holds a keyword's id, name and num as text, with no checks in its setters.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class KeyWord implements Serializable {

    private String id;
    private String name;
    /**
     * A string, so numeric use needs parsing and a null check.
     */
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
