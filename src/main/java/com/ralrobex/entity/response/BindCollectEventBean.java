/*
 * Lists the collection campaigns bound to one content item under a shared subject; each campaign
 * is given only by its id in the nested Collects type.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 内容绑定的征集活动
 */
public class BindCollectEventBean extends BaseBean {
    private String contentId;
    /**
     * 征集主题
     */
    private String subject;
    /**
     * Null until set, so check it before iterating; an empty list also means no campaign is bound.
     */
    private List<Collects> collects;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<Collects> getCollects() {
        return collects;
    }

    public void setCollects(List<Collects> collects) {
        this.collects = collects;
    }

    /**
     * 一个征集活动
     */
    public static class Collects extends BaseBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
