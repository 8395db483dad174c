package com.gartefen.entry;

import java.io.Serializable;

/**
 * Holds one institution's ids, name, pinyin, counts, link and a subscribe flag as a serializable
 * bean. Counts stay as text, and setters store each value unchecked.
 */
public class Institution implements Serializable {

    private String areaId;
    private String id;
    private String name;
    private String pinyin;
    /**
     * strlikes and subnum are strings, so they must be parsed before arithmetic and may be null.
     */
    private String strlikes;
    private String subnum;
    /**
     * A primitive boolean, so an institution whose flag was never set reads false and cannot be
     * told apart from one explicitly set to false.
     */
    private boolean subscribe;
    private String wap_url;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getStrlikes() {
        return strlikes;
    }

    public void setStrlikes(String strlikes) {
        this.strlikes = strlikes;
    }

    public String getSubnum() {
        return subnum;
    }

    public void setSubnum(String subnum) {
        this.subnum = subnum;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

}
