/*
 * Holds six static flags, one per interaction kind (read, comment, reply, share, like, follow).
 * Each starts false, and cleanTaskFinishCache resets all six together; nothing here ties them to a
 * day or a user.
 */
package com.ralrobex.common.incentive.constants;

/**
 * 描述:任务完成情况缓存
 */
public class TaskFinishConstants {

    public static boolean readIsFinish = false; //阅读文章

    public static boolean commentIsFinish = false; //评论

    public static boolean replyIsFinish = false; //回复

    public static boolean shareIsFinish = false; //分享

    public static boolean likeIsFinish = false; //点赞

    public static boolean followIsFinish = false; //关注


    //数据清理
    public static void cleanTaskFinishCache(){
        readIsFinish = false;
        commentIsFinish = false;
        replyIsFinish = false;
        shareIsFinish = false;
        likeIsFinish = false;
        followIsFinish = false;
    }

}
