/*
 * Names one content item by id and numeric type, with an optional browse time. It has no setters,
 * so its values are fixed once built.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 请求中的一条内容：内容id、类型，及浏览时间（合并本地浏览历史时）
 */
public class SimpleContentBean extends BaseBean {
    private String contentId;
    private int contentType;
    private String time;

    public SimpleContentBean(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /**
     * Chains to the two-argument constructor so the id and type are set in one place; time stays
     * null when the shorter form is used.
     */
    public SimpleContentBean(String contentId, int contentType, String time) {
        this(contentId, contentType);
        this.time = time;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTime() {
        return time;
    }
}
