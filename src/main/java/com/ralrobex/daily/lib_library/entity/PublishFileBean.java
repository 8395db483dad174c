/*
 * Serializable model that holds the picture fields and the video fields of one publish resource
 * together, as a single object of public fields.
 */
package com.ralrobex.daily.lib_library.entity;

/**
 * <b>
 *     发布者中心资源统一模型
 * </b>
 */
public class PublishFileBean extends BaseBean {

    public boolean isEdit;

    public String id;

    public int format;

    public String bucket;

    public String ossPictureId;

    public String contentId;

    public int type;

    public String url;

    public String localPath;

    public String localVideoPath;

    public String description;

    public int weight;

    public String publishPicData;

    public int height;

    public int landscape;

    public long size;

    public String fullUrl;

    /**
     * Defaults to 3; every other field starts at its Java default (false, 0 or null).
     */
    public int tenancy = 3;


    public int resolutionWidth;
    public int resolutionHeight;
    public long duration;
    public String coverPath;
    public String ossVideoId;
    public int videoType;// 视频实拍还是图片生成
    public int original;//是否原创
    public int mediumType;//视频分类

}
