/*
 * Request parameters for a column or component query, with paging defaults of page 1 and 20 items
 * per page and three load strategies given as string constants. setRefreshTime stores a timestamp
 * only for the first page of a first load or pull-down refresh, so later pages keep the stored
 * value.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 栏目接口请求参数
 *
 */

public class CompParameterBean extends BaseBean {
    /**
     * 首次加载/加载
     */
    public static final String FIRST_LOAD = "first_load";
    /**
     * 下拉刷新
     */
    public static final String PULL_DOWN = "pull_down";
    /**
     * 上拉加载
     */
    public static final String PUSH_UP = "push_up";
    /**
     * 频道id(专题接口/组件接口)
     */
    public String channelId;
    /**
     * 刷新/加载更多参数
     */
    public String loadStrategy;
    /**
     * 组件pageId(专题类型)
     */
    public String pageId;
    /**
     * 页码,默认1
     */
    public int pageNum = 1;
    /**
     * 时间戳，首次传当前时间，分页查询(加载更多)时带回
     */
    public long refreshTime;
    /**
     * 组件groupID
     */
    public String groupId;
    /**
     * 组件topicId
     */
    public String topicId;
    /**
     * topicType： 0 主专题，1 子专题
     */
    public int topicType;
    /**
     * 每页条数,默认20
     */
    public int pageSize = 20;
    /**
     * 频道策略
     */
    public String channelStrategy;

    /**
     * A zero argument means "now". For example, pageNum 1 with PULL_DOWN and 0 stores the current
     * millis, while pageNum 2 or PUSH_UP leaves the field unchanged.
     */
    public void setRefreshTime(long refreshTime) {
        if (refreshTime == 0L) {
            refreshTime = System.currentTimeMillis();
        }
        // pageNum and loadStrategy are both read here, so they must be set before this call.
        if (pageNum != 1) {
            return;
        }
        if (FIRST_LOAD.equals(loadStrategy) || PULL_DOWN.equals(loadStrategy)) {
            this.refreshTime = refreshTime;
        }
    }
}
