/*
 * Names one content item for a detail lookup: the content id together with its related id and
 * relation type, all kept as Strings.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 批量获取内容详情的请求参数：内容id及其关联id、关联类型
 */
public class ArticleParamsBean extends BaseBean {
    private String contentId;
    /**
     * relId and relType are set separately, so setting one leaves the other null.
     */
    private String relId;
    private String relType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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
