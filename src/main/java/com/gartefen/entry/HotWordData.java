/*
 * Holds the single hotword string, null until set; HotWordRequestResult carries one instance.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class HotWordData implements Serializable {

    private String hotword;

    public String getHotword() {
        return hotword;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

}
