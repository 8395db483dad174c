/*
 * Three strings with paired getters and setters and no checks. Any value, null included, is stored
 * as given.
 */
package com.ralrobex.daily.lib_library.entity;

/**
 * 发布作品时上送的正文
 */
public class ContentTxtInputVoBean extends BaseBean {
    private String contentId;
    /**
     * 正文（富文本）
     */
    private String contentTxt;
    /**
     * 租户，如 "3"
     */
    private String tenancy;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }
}
