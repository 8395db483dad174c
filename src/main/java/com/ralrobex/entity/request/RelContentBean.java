/*
 * Describes one browsed item by its content id and type, plus the rel id and type it was reached
 * through, all as strings.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 浏览历史中的一条内容（未登录时上送以获取内容详情）
 */
public class RelContentBean extends BaseBean {
    private String contentId;
    /**
     * Stored as a string here, while SimpleContentBean keeps its content type as an int, so
     * converting between the two needs parsing.
     */
    private String contentType;
    private String relId;
    private String relType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }
}
