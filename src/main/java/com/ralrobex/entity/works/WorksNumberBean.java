/*
 * Holds count totals for a creation center as seven int fields: published, serials and five
 * per-type counts. Each getter and setter passes the value straight through.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 创作中心数量统计
 */
public class WorksNumberBean extends BaseBean {
    /**
     * Primitive ints default to 0, so a count that was never set looks the same as a real zero;
     * negative values are accepted, and no relation between publishCount and the per-type counts
     * is kept or checked.
     */
    private int publishCount;
    private int serialsCount;
    private int ztCount;//专题数量 | 专题
    private int twCount;//图文数量 | 图文
    private int dtCount;//动图数量 | 动图
    private int zbCount;//直播数量 | 直播
    private int spCount;//视频数量 | 视频

    public int getZbCount() {
        return zbCount;
    }

    public void setZbCount(int zbCount) {
        this.zbCount = zbCount;
    }

    public int getDtCount() {
        return dtCount;
    }

    public void setDtCount(int dtCount) {
        this.dtCount = dtCount;
    }

    public int getTwCount() {
        return twCount;
    }

    public void setTwCount(int twCount) {
        this.twCount = twCount;
    }

    public int getZtCount() {
        return ztCount;
    }

    public void setZtCount(int ztCount) {
        this.ztCount = ztCount;
    }

    public int getSpCount() {
        return spCount;
    }

    public void setSpCount(int spCount) {
        this.spCount = spCount;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getSerialsCount() {
        return serialsCount;
    }

    public void setSerialsCount(int serialsCount) {
        this.serialsCount = serialsCount;
    }
}
