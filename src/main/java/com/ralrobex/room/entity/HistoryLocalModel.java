/*
 * Holds one reading-history row as a plain bean. Each private field has a getter and a setter that
 * store and return it as given, with no checks or derived values.
 */
package com.ralrobex.room.entity;

/**
 * 阅读历史表 tb_history: one read content per keys, with the content's JSON (value) and when it was read.
 */
public class HistoryLocalModel {
    private String keys;
    private String contentId;
    private String contentType;
    /**
     * value and time are kept as strings, and this class does no parsing of the JSON or the time.
     */
    private String value;
    private String time;
    private String contentRelId;
    /**
     * relType is a primitive int and reads 0 until it is set, while every String field reads null
     * until set.
     */
    private int relType;
    private String relId;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }
}
