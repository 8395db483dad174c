/*
 * Holds a keyword and a listen value, both strings stored as given and null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class KeyEntry implements Serializable {

    private String keyword;
    private String listen;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getListen() {
        return listen;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

}
