/*
 * Holds twelve String values describing one item, with getters, setters and a debug string, and no
 * other logic. All values are kept as Strings, so numeric or time values such as subscribe_num,
 * news_timestamp and refresh_time must be parsed by the caller. The class is Serializable, and
 * since every field is a String, Java serialization of an instance needs nothing more.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class NewNewZhengwuBean implements Serializable {

    private String id;
    private String regionsid;
    private String gov_id;
    private String title;
    private String name;
    private String subscribe_num;
    private String news_timestamp;
    private String type;
    private String refresh_time;
    private String time;
    private String image;
    /**
     * Declared last and given the first accessors in the class, yet it is the one field the
     * toString output leaves out.
     */
    private String news_link;

    /**
     * Builds the text by concatenation, so a null field prints as null inside the quotes, for
     * example id='null'. news_link is not included, and any field that should appear in the output
     * must be appended here by hand.
     */
    @Override
    public String toString() {
        return "NewNewZhengwuBean{" +
                "id='" + id + '\'' +
                ", regionsid='" + regionsid + '\'' +
                ", gov_id='" + gov_id + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", subscribe_num='" + subscribe_num + '\'' +
                ", news_timestamp='" + news_timestamp + '\'' +
                ", type='" + type + '\'' +
                ", refresh_time='" + refresh_time + '\'' +
                ", time='" + time + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionsid() {
        return regionsid;
    }

    public void setRegionsid(String regionsid) {
        this.regionsid = regionsid;
    }

    public String getGov_id() {
        return gov_id;
    }

    public void setGov_id(String gov_id) {
        this.gov_id = gov_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubscribe_num() {
        return subscribe_num;
    }

    public void setSubscribe_num(String subscribe_num) {
        this.subscribe_num = subscribe_num;
    }

    public String getNews_timestamp() {
        return news_timestamp;
    }

    public void setNews_timestamp(String news_timestamp) {
        this.news_timestamp = news_timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
