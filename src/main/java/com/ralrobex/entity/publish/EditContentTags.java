/*
 * Carries one tag on a work being edited: its id, its text and a deletion marker.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 编辑作品时带回的内容标签
 */
public class EditContentTags extends BaseBean {
    private String id;
    private String tagValue;
    /**
     * 0 有效，其他为已删除
     */
    private int deleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
