/*
 * Mutable holder for an id and a love_num value, both Strings; there is no constructor, so both
 * stay null until set.
 */
package com.gartefen.activity.bean.eventbus;

public class ClickHealpBean {

    private String id;
    private String love_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLove_num() {
        return love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }
}
