package com.ralrobex.common.constant;

/**
 * description:处理占位逻辑常量
 */
public class DefaultViewConstant {

    /**
     * 点播内容不存在
     */
    public static final int TYPE_GET_CONTENT_ERROR = 1;

    /**
     * 直播内容不存在
     */
    public static final int TYPE_GET_CONTENT_FAILED = 2;


    /**
     * 视频内容不存在
     */
    public static final int TYPE_GET_CONTENT_FAILED_VIDEO = 21;

    /**
     * 无网络
     */
    public static final int TYPE_NO_NETWORK = 3;

    /**
     * 无内容
     */
    public static final int TYPE_NO_CONTENT = 4;

    /**
     * 无收藏
     */
    public static final int TYPE_NO_COLLECTED = 5;

    /**
     * 无消息记录
     */
    public static final int TYPE_NO_RECORDS_MESSAGE = 6;

    /**
     * 无浏览记录
     */
    public static final int TYPE_NO_RECORDS_BROWSE = 7;

    /**
     * 没有找到相关内容
     */
    public static final int TYPE_NO_CONTENT_FOUND = 8;

    /**
     * 直播结束
     */
    public static final int TYPE_LIVE_END = 10;

    /**
     * 暂无评论
     */
    public static final int TYPE_NO_COMMENT = 11;

    /**
     * 创作者暂无作品
     */
    public static final int TYPE_NO_WORKS = 12;

    /**
     * 暂无新预约
     */
    public static final int TYPE_NO_RESERVATION = 13;

    /**
     * 当前限流中,请稍后再试
     */
    public static final int TYPE_CURRENT_LIMITING = 14;

    /**
     * 没有权限
     */
    public static final int TYPE_NO_PERMISSION = 15;

    /**
     * 当前直播正在离线请稍后再试
     */
    public static final int TYPE_ANCHOR_LEAVING = 16;

    /**
     * 没有找到相关内容
     */
    public static final int TYPE_NO_RELEVANT_CONTENT_FOUND = 17;

    /**
     * 个人中心-作品
     */
    public static final int TYPE_PERSONAL_CENTER_WORKS = 18;

    /**
     * 个人中心-评论
     */
    public static final int TYPE_PERSONAL_CENTER_COMMENT = 19;

    /**
     * 个人中心-关注
     */
    public static final int TYPE_PERSONAL_CENTER_FOCUS = 20;

    /**
     * 个人中心-关注列表TopView
     */
    public static final int TYPE_PERSONAL_CENTER_FOCUS_TOP_VIEW = 22;

    /**
     *内容点击依次直播间内容未找到
     */
    public static final int TYPE_NO_CONTENT_FOR_DETAIL = 23;

    /**
     * 我的留言,暂无内容
     */
    public static final int TYPE_NO_CONTENT_FOR_MY_LEAVE_WORD = 24;

    /**
     * 草稿箱为空
     */
    public static final int TYPE_DRAFTS_NO_CONTENT = 25;


}
