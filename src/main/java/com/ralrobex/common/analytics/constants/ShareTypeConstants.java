package com.ralrobex.common.analytics.constants;

/**
 * 1.微信，2.微信朋友圈，3.微博，4.qq,5.qq空间, 6.下载，7.复制链接, 8.rotate, 9.ding, 10.点赞,
 * 11.poster, 12.日夜间模式, 13.举报, 14.收藏, 15.更多
 */
public class ShareTypeConstants {

    /**
     * 1.微信
     */
    public static final String WECHAT = "weChat";

    /**
     * 2.微信朋友圈
     */
    public static final String MOMENTS = "moments";

    /**
     * 3.微博
     */
    public static final String SINA = "sinaWeibo";

    /**
     * 4.qq
     */
    public static final String QQ = "qq";

    /**
     * 5.qq空间
     */
    public static final String QZONE = "qzone";

    /**
     * 6.下载
     */
    public static final String DOWNLOAD = "download";

    /**
     * 7.复制链接
     */
    public static final String COPY_LINK = "copyLink";

    /**
     * 8.rotate
     */
    public static final String ROTATE = "rotate";

    /**
     * 9.ding
     */
    public static final String DING = "dingTalk";

    /**
     * 10.点赞
     */
    public static final String LIKE = "like";

    /**
     * 11.poster
     */
    public static final String POSTERS = "poster";

    /**
     * 12.日夜间模式
     */
    public static final String DAY_NIGHT = "day_night";

    /**
     * 13.举报
     */
    public static final String REPORT = "report";

    /**
     * 14.收藏
     */
    public static final String COLLECT = "collection";

    /**
     * 15.更多
     */
    public static final String MORE = "more";


}
