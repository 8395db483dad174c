package com.ralrobex.common.analytics.constants;

/**
 * 曝光：0（开屏）,1(悬浮位)，2(信息流)，3(弹窗)，4（孵化专题）,5（音频）
 * <p>
 * 点击：1(哪个位置button，或右侧位置; ex-视频播放时，点击了视频精彩推荐列表区)
 */
public class RegionNameConstants {
    /**
     * 开屏
     */
    public static final String OPEN_SCREEN = "0";
    /**
     * 悬浮位
     */
    public static final String HANGING_ANGLE = "1";
    /**
     * 信息流
     */
    public static final String INFORMATION_STREAM = "2";
    /**
     * 弹窗
     */
    public static final String POPUPS = "3";
    /**
     * 孵化专题
     */
    public static final String SUBJECT = "4";
    /**
     * 音频
     **/
    public static final String AUDIO = "5";

    /**
     * 个人中心
     **/
    public static final String PERSONAL_CENTER = "6";
    /**
     * 查询操作
     */
    public static final String SEARCH = "7";
    /**
     * 电子报
     */
    public static final String NEWS_PAPER = "8";


}
