/*
 * Serializable picture model of public fields; toString gives a one-line dump for logging.
 */
package com.ralrobex.daily.lib_library.entity;

public class PublishPicBean extends BaseBean {
    //editText认为是一个图
    public boolean isEdit;

    public String id;
    public String ossPictureId;
    public String url;
    public String bucket;
    public String description;
    public int type;
    public int weight;
    public int height;
    public long size;
    public int landscape;
    public int format;
    public String contentId;
    /**
     * Defaults to 3, the same as in the other publish models.
     */
    public int tenancy = 3;
    public String fullUrl;
    public String localPath;

    public int sort;

    @Override
    public String toString() {
        // The dump is labelled CoverParams and leaves out isEdit, contentId, tenancy, fullUrl,
        // localPath and sort, so those never show in its output.
        return "CoverParams{" +
                "id='" + id + '\'' +
                ", ossPictureId='" + ossPictureId + '\'' +
                ", url='" + url + '\'' +
                ", bucket='" + bucket + '\'' +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", weight=" + weight +
                ", height=" + height +
                ", size=" + size +
                ", landscape=" + landscape +
                ", format=" + format +
                '}';
    }
}
