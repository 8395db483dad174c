/*
 * String keys naming upload purposes such as video, image, comments, reports, feedback and live
 * features. OssBucketDataFetcher.getOssParams takes a type string and compares it with each bean's
 * type using exact, case-sensitive equals, so a key must match that type value exactly.
 */
package com.ralrobex.common.oss;

/**
 * desc   : oss 相关信息
 */
public class OssBucketType {

    //上传接口类型：
    public static final String PUBLISHVIDEO = "publishVideo";	//发布视频
    public static final String PUBLISHIMAGE = "publishImage";   //发布图片
    public static final String CREATORPHONE = "creatorPhone";   //创作人处理
    public static final String USERCOMMENT = "userComment";     //评论类处理
    public static final String USERPHONE = "userPhone";         //用户中心
    public static final String AUTHREPORT = "authReport";       //申诉
    public static final String REPORT = "report";               //评论举报
    public static final String FEEDBACK="feedback";             //意见反馈
    public static final String LIVECOMMENT="liveComment";       //直播评论
    public static final String LIVEAPPLY="liveApply";           //申请直播

}
