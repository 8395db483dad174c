/*
 * Counts per result tab and paging values, held as public long fields that default to 0 when never
 * assigned, unlike the text counters in SearchMasterDetailBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 搜索结果Tab页的内容数量表
 */
public class TabContentCount extends BaseBean {
    /**
     * 关键字
     */
    public String keyword;
    /**
     * 全部
     */
    public long allTotal;
    /**
     * 主流
     */
    public long cmsTotal;
    /**
     * 自媒体
     */
    public long rmhTotal;
    /**
     * 活动
     */
    public long activityTotal;
    /**
     * 视频
     */
    public long videoTotal;
    /**
     * 总数
     */
    public long totalCount;
    /**
     * 页码
     */
    public long pageNum;
    /**
     * Nothing here checks trueTotal against totalCount or allTotal; each is assigned on its own.
     */
    public long trueTotal;
    public long pageSize;
}
