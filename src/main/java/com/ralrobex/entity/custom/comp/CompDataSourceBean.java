/*
 * Holds the string keys that name where comp data comes from. Every key is a public static final
 * String, and the class adds no state or behaviour beyond BaseBean. Most keys are lower case and
 * start with local_ or recommend_, but the live and golden-position keys are upper case. Any
 * comparison against these values must therefore match case exactly.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 *  comp数据来源中 地址key
 */
public class CompDataSourceBean extends BaseBean {
    /**
     * 推荐列表
     */
    public static final String RECOMMEND_LIST = "recommend_list";
    /**
     * The search variant of the recommend list key. Its value is the recommend list value with a
     * _search suffix, so a prefix match on recommend_list would match both keys.
     */
    public static final String RECOMMEND_LIST_SEARCH = "recommend_list_search";
    /**
     * 我关注的
     */
    public static final String LOCAL_MY_SUBSCRIBE = "local_my_subscribe";
    /**
     * push消息列表
     */
    public static final String LOCAL_PUSH_MSG_LIST = "local_push_msg_list";
    /**
     * 政民互动-留言
     */
    public static final String LOCAL_POLITICS_LEAVEWORD = "local_politics_leaveword";
    /**
     * 留言板数据
     */
    public static final String LOCAL_MESSAGE_BOARD = "local_message_board";
    /**
     * 优质评论页评论卡
     */
    public static final String LOCAL_HIGHQUALITYCOMMENTSPAGECARD = "local_highqualitycommentspagecard";
    /**
     * 搜索结果主页
     */
    public static final String LOCAL_SEARCHRESULTPAGE = "local_searchresultpage";

    /**
     * 活动频道页
     */
    public static final String LOCAL_ACTIVITY_CHANNEL_PAGE = "local_activity_channel_page";

    /**
     * 搜索结果主页 Tab页
     */
    public static final String LOCAL_SEARCHRESULTTAB = "local_searchresulttab";
    /**
     * 直播大卡片
     */
    public static final String LIVE_LARGE_CARD = "LIVE_LARGE_CARD";
    /**
     * 直播预约
     */
    public static final String LIVE_RESERVATION = "LIVE_RESERVATION";
    /**
     * 直播时长月度排行
     */
    public static final String LIVE_MONTHLY_RANKING = "LIVE_MONTHLY_RANKING";
    /**
     * 直播间横版样式小卡片
     */
    public static final String LIVE_HORIZONTAL_CARD = "LIVE_HORIZONTAL_CARD";
    /**
     * 直播结束
     */
    public static final String LIVE_END = "LIVE_END";
    /**
     * 黄金位
     */
    public static final String GOLDEN_TWO_PAGE = "GOLDEN_TWO_PAGE";
}
