/*
 * Holds the description of one uploaded file: its storage-relative path, a public flag, the stored
 * and original names, an access URL, an original type, and a preview image and duration for video.
 * Each field is read and written only through its own getter and setter, with no checks or
 * conversions, so any value, including null, passes through unchanged.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class UploadFileListBean extends BaseBean {

    public String getOssRelativeUrl() {
        return ossRelativeUrl;
    }

    public void setOssRelativeUrl(String ossRelativeUrl) {
        this.ossRelativeUrl = ossRelativeUrl;
    }

    private String ossRelativeUrl;   // OSS相对地址
    /**
     * Kept as an int, not a boolean, and it reads 0 until set; the allowed values are not checked
     * here.
     */
    private int isPublic;           // 是否公开
    private String fileName;        // 文件名称
    private String orgFileName;     // 原始文件名称
    private String url;             // 文件服务器访问地址
    /**
     * An int code that reads 0 until set; nothing here limits its range.
     */
    private int originalType;       // 原始文件类型
    private String tempVideoPic;    // 临时视频图片url
    /**
     * Stored as a String exactly as received; it is never parsed into a number here.
     */
    private String duration;        //视频时长

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOrgFileName() {
        return orgFileName;
    }

    public void setOrgFileName(String orgFileName) {
        this.orgFileName = orgFileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public String getTempVideoPic() {
        return tempVideoPic;
    }

    public void setTempVideoPic(String tempVideoPic) {
        this.tempVideoPic = tempVideoPic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
