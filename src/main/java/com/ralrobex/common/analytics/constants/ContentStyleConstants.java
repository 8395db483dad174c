package com.ralrobex.common.analytics.constants;

/**
 * 公共属性名称-内容样式展现
 */
public class ContentStyleConstants {
    //1-小图卡
    public static final String SMALL_PICTURE_CARD = "1";
    //2-大图卡
    public static final String BIG_PICTURE_CARD = "2";
    //3-无图卡
    public static final String NO_PICTURE_CARD = "3";
    //4-三图卡
    public static final String THREE_GRAPH_CARD = "4";
    //5-头图卡
    public static final String HEAD_CHART_CARD = "5";
    //6-视频卡
    public static final String VIDEO_CARD = "6";
    //7-作者卡
    public static final String AUTHOR_CARD = "7";
    //8-理财快车卡
    public static final String FINANCIAL_EXPRESS_CARD = "8";
    //9-时间线卡
    public static final String TIMELINE_CARD = "9";
    //10-大专题卡
    public static final String BIG_TOPIC_CARD = "10";

}
