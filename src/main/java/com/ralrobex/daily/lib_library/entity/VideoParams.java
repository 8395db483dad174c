/*
 * Serializable video model of public fields; toString gives a one-line dump for logging.
 */
package com.ralrobex.daily.lib_library.entity;

/**
 * <b>
 *     视频参数
 * </b>
 */
public class VideoParams extends BaseBean {
    //editText认为是一个图
    public boolean isEdit;

    /**
     * A long here, while the picture and file models keep id as a String, so copying an id between
     * them needs a conversion.
     */
    public long id;

    public String bucket;
    public String ossVideoId;
    public String url;
    public long duration;
    public String contentId;
    public int type;
    public long size;
    public int original;
    public int resolutionWidth;
    public int resolutionHeight;
    public int landscape;
    /**
     * Starts at 3; the other fields start at Java defaults.
     */
    public int tenancy = 3;
    public String fullUrl;
    public String localVideoPath;

    public int videoType;// 视频实拍还是图片生成

    @Override
    public String toString() {
        // Prints every field except isEdit, contentId, fullUrl and localVideoPath.
        return "VideoParams{" +
                "id=" + id +
                ", bucket='" + bucket + '\'' +
                ", ossVideoId='" + ossVideoId + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", type=" + type +
                ", original=" + original +
                ", resolutionWidth=" + resolutionWidth +
                ", resolutionHeight=" + resolutionHeight +
                ", landscape=" + landscape +
                ", tenancy=" + tenancy +
                ", videoType=" + videoType +
                '}';
    }
}
