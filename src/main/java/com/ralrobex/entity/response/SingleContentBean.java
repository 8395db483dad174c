/*
 * The outer class holds no fields of its own; it encloses ContentTagsDTO, a static nested bean
 * that pairs a tag id with its tag value, both as strings.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 单条内容的信息（用于编辑标签）
 */
public class SingleContentBean extends BaseBean {

    /**
     * 内容的一个标签
     */
    public static class ContentTagsDTO extends BaseBean {
        private String tagId;
        private String tagValue;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
