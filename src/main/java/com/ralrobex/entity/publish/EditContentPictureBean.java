/*
 * Holds one picture that comes back when a published work is opened for editing: its ids, storage
 * location, caption, role and image metadata. Every field is a string, including numeric ones such
 * as height and size, so callers must parse them and handle null.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 编辑作品时带回的一张图片（各数值以字符串下发）
 */
public class EditContentPictureBean extends BaseBean {
    private String id;
    private String contentId;
    private String ossPictureId;
    private String url;
    private String fullUrl;
    /**
     * The storage bucket, url and fullUrl are three separate strings, and this class never builds
     * one from the others, so pick the one the caller needs.
     */
    private String bucket;
    private String description;
    /**
     * 图片类型："5" 正文图片，"6" 封面
     */
    private String type;
    /**
     * Held apart from height as its own string, and nothing here checks that either one is numeric
     * before it is used in layout.
     */
    private String weight;
    private String height;
    private String size;
    /**
     * Held as a string rather than a boolean, so what counts as true depends on the text the
     * sender puts in it.
     */
    private String landscape;
    private String format;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getOssPictureId() {
        return ossPictureId;
    }

    public void setOssPictureId(String ossPictureId) {
        this.ossPictureId = ossPictureId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
