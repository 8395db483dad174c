/*
 * Holds what is needed to upload a cover image: the upload address, a callback value to send with
 * the upload, and an address for previewing the result.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 上传封面图前申请的上传地址
 */
public class ImageCoverBean extends BaseBean {
    /**
     * 上传地址
     */
    private String url;
    /**
     * 上传完成后的回调参数
     */
    private String callback;
    /**
     * 预览地址
     */
    private String previewUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returned exactly as received, so hand it on unchanged with the upload.
     */
    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
