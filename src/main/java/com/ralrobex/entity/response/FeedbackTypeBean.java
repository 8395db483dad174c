/*
 * Groups the feedback types. The outer class has no fields of its own; each selectable type is a
 * nested DataBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 意见反馈类型
 */
public class FeedbackTypeBean extends BaseBean {

    /**
     * 一个反馈类型
     */
    public static class DataBean extends BaseBean {
        private String id;
        /**
         * 是否选中，只在本地使用
         */
        private boolean isselect;
        /**
         * 类型名称（反馈类型列表显示）
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Starts false for every entry, so a new list has nothing selected until setIsselect is
         * called.
         */
        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
