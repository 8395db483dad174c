/*
 * String keys for six topic types. Each constant is a camel-case identifier that code can match
 * against a type value with equals.
 */
package com.ralrobex.entity;

/**
 * 类描述：专题类型常量
 */
public class SummaryTypeConstants {


    public static final String LIVE_TOPIC = "liveTopic";//直播专题
    public static final String ARTICLE_TOPIC = "articleTopic";//文章专题
    public static final String TALK_TOPIC = "talkTopic";//话题专题
    public static final String AUDIO_TOPIC = "audioTopic";//音频专题
    public static final String TIME_AXIS_TOPIC = "timeAxisTopic";//时间轴专题
    public static final String MORNING_AND_EVENING_NEWS_TOPIC = "morningAndEveningNewsTopic";//早晚报专题


}
