/*
 * Mutable holder of paging request fields, where pageNum starts at 1 and loadStrategy at
 * "first_load".
 */
package com.ralrobex.module_player.model.request;

/**
 * 获取全量组件 请求参数封装
 */
public class VideoCompReqParam {

    public String pageId;

    public String groupId;

    public String channelId;

    public String columnId;
    /**
     * 内容 ID
     */
    public String contentId;

    public String sortType;

    public int pageNum = 1;

    public int pageSize;

    public long refreshTime;

    public String loadStrategy = "first_load";

    /**
     * Prints only pageId, groupId, pageNum, refreshTime and loadStrategy; channelId, columnId,
     * contentId, sortType and pageSize are left out.
     */
    @Override
    public String toString() {
        return "VideoCompReqParam{" +
                "pageId='" + pageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", pageNum=" + pageNum +
                ", refreshTime=" + refreshTime +
                ", loadStrategy='" + loadStrategy + '\'' +
                '}';
    }
}
