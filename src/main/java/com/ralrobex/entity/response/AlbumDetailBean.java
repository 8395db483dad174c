/*
 * Describes a video collection: its name, description, cover, update time and owning account. The
 * owner is nested as a PersonalInfoBean, so a single object supplies both the collection header
 * and its author details.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 视频合集（专辑）详情
 */
public class AlbumDetailBean extends BaseBean {
    private String serialsName;
    private String description;
    private String coverUrl;
    /**
     * Kept as text with no format fixed here, so parse it before comparing it with other times.
     */
    private String updateTime;
    /**
     * 合集所属号主
     */
    private PersonalInfoBean rmhInfo;

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public PersonalInfoBean getRmhInfo() {
        return rmhInfo;
    }

    public void setRmhInfo(PersonalInfoBean rmhInfo) {
        this.rmhInfo = rmhInfo;
    }
}
