package com.ralrobex.common.incentive.constants;

/**
 * 描述:任务operateType
 */
public class TaskOperateTypeConstants {

    //阅读
    public static final String READ = "1";

    //评论
    public static final String COMMENT = "2";

    //回复
    public static final String REPLY = "3";

    //分享
    public static final String SHARE = "4";

    //点赞
    public static final String LIKE = "5";

    //关注
    public static final String FOLLOW = "6";

    //启动应用
    public static final String OPEN_CLIENT = "7";

    //上传头像
    public static final String UPLOAD_AVATAR = "8";

    //开启推送开关
    public static final String TURN_ON_PUSH_SWITCH = "9";

    //签到
    public static final String SIGN = "10";

}
