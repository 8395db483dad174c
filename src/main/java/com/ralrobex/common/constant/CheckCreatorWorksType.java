package com.ralrobex.common.constant;

/**
 * description:查看创作者的作品内容类型
 */
public class CheckCreatorWorksType {

    /**
     * 查看所有作品类型
     */
    public static final int CHECK_ALL = 0;

    /**
     * 查看视频作品类型
     */
    public static final int CHECK_VIDEO = 1;

    /**
     * 查看直播作品类型
     */
    public static final int CHECK_LIVE = 2;

    /**
     * 查看动态作品类型
     */
    public static final int CHECK_TRENDS = 4;

    /**
     * 查看文章作品类型
     */
    public static final int CHECK_ARTICLE = 8;

    /**
     * 查看图片作品类型
     */
    public static final int CHECK_PICTURES = 9;

    /**
     * 查看专辑作品类型
     */
    public static final int CHECK_ALBUM = 10;

}
