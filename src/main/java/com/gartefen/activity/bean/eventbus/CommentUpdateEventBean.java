/*
 * Event payload pairing an id with a zanNum value, both Strings given to the constructor and
 * replaceable through the setters.
 */
package com.gartefen.activity.bean.eventbus;

public class CommentUpdateEventBean {

    private String id;
    private String zanNum;

    public CommentUpdateEventBean(String id, String zanNum) {
        this.id = id;
        this.zanNum = zanNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    @Override
    public String toString() {
        // With id "7" and zanNum "3" this yields CommentUpdateEventBean{id='7', zanNum='3'}; a
        // null field prints as null inside the quotes.
        return "CommentUpdateEventBean{" +
                "id='" + id + '\'' +
                ", zanNum='" + zanNum + '\'' +
                '}';
    }
}
