/*
 * Builds a request to add or remove favorites: status picks the direction, delAll can ask to clear
 * everything, and contentList names the items through the nested ContentListBean. The public
 * localShowAddCollectLabel is an int that defaults to 0, which is not the documented value 1.
 */
package com.ralrobex.entity.custom.collect;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 收藏/取消收藏的请求参数
 */
public class AddDelCollectBean extends BaseBean {
    /**
     * "1" 收藏，"0" 取消收藏
     */
    private String status;
    /**
     * "1" 清空全部收藏
     */
    private String delAll;
    /**
     * Nothing here ties contentList to delAll, so a request can carry both, either or neither.
     */
    private List<ContentListBean> contentList;
    /**
     * 成功后是否提示“添加标签”：1 提示，只在本地使用
     */
    public int localShowAddCollectLabel;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelAll() {
        return delAll;
    }

    public void setDelAll(String delAll) {
        this.delAll = delAll;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    /**
     * 一条收藏内容
     */
    public static class ContentListBean extends BaseBean {
        /**
         * All four identifiers are Strings left null until set; none is checked, so an entry with
         * only contentId filled in is still accepted.
         */
        private String contentId;
        private String contentType;
        private String contentRelId;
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

        public String getContentRelId() {
            return contentRelId;
        }

        public void setContentRelId(String contentRelId) {
            this.contentRelId = contentRelId;
        }

        public String getRelType() {
            return relType;
        }

        public void setRelType(String relType) {
            this.relType = relType;
        }
    }
}
