/*
 * A serializable holder of four strings with plain accessors. status can only be written and
 * createTime can only be read, so createTime gets its value only from whatever deserialises the
 * object.
 */
package com.ralrobex.daily.lib_library.entity;

import java.io.Serializable;

/**
 * A content tag (label) of a published work: its code, its text, its status and when it was created (a tag
 * typed by the user has no create time).
 */
public class ContentTagListBean implements Serializable {
    private String tagCode;
    private String tagValue;
    private String status;
    private String createTime;

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
