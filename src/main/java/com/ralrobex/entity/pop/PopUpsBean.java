/*
 * Describes one pop-up: the page it shows on, what it links to, its material, its display window
 * and its daily exposure cap. Values from the sender sit beside alreadyDailyExposureTimes, a count
 * kept only on the device. Times and duration are strings, so callers must parse them and must
 * handle null.
 */
package com.ralrobex.entity.pop;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 弹窗（彩蛋）数据
 */
public class PopUpsBean extends BaseBean {
    private String id;
    private String name;
    private String pageId;
    /**
     * 跳转对象类型，"4" 为广告
     */
    private String objectType;
    private String objectId;
    private String objectLevel;
    private String bottomNavId;
    private String relId;
    private String linkUrl;
    /**
     * 素材地址
     */
    private String materialUrl;
    /**
     * 展示时长
     */
    private String durations;
    /**
     * 开始、结束时间，如 2023-01-01 00:00:00
     */
    private String startTime;
    private String endTime;
    /**
     * 每日最多曝光次数
     */
    private int dailyExposureTimes;
    /**
     * 当天已曝光次数，只在本地记录
     */
    private int alreadyDailyExposureTimes;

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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDailyExposureTimes() {
        return dailyExposureTimes;
    }

    public void setDailyExposureTimes(int dailyExposureTimes) {
        this.dailyExposureTimes = dailyExposureTimes;
    }

    public int getAlreadyDailyExposureTimes() {
        return alreadyDailyExposureTimes;
    }

    public void setAlreadyDailyExposureTimes(int alreadyDailyExposureTimes) {
        this.alreadyDailyExposureTimes = alreadyDailyExposureTimes;
    }

    @Override
    public String toString() {
        // Prints only the id, name, type, time window and exposure counts, so URLs and page or
        // navigation ids never appear in log lines; a null string field prints inside its quotes,
        // as in id='null'.
        return "PopUpsBean{id='" + id + "', name='" + name + "', objectType='" + objectType
                + "', startTime='" + startTime + "', endTime='" + endTime
                + "', dailyExposureTimes=" + dailyExposureTimes
                + ", alreadyDailyExposureTimes=" + alreadyDailyExposureTimes + "}";
    }
}
