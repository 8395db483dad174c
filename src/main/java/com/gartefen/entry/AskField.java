/*
 * Pairs an id with a name, both text and null until set; nothing here checks either.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskField implements Serializable {

    private String id;
    private String name;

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

}
