/*
 * Holds a related target's link, type and image strings and its int id and type. Each field has a
 * plain getter and setter with no conversion or default.
 */
package com.ralrobex.entity.custom.vote.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class RelTargetBean extends BaseBean {

    /**
     * The string fields stay null until set and are returned as stored, with no empty-string
     * fallback.
     */
    private String innerUrl;

    private String linkType;

    private String linkUrl;

    private String subType;

    /**
     * targetId and targetType are ints, so when never set they read 0 rather than null, and a
     * missing value cannot be told apart from an explicit 0.
     */
    private int targetId;

    private String targetImg;

    private int targetType;

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
