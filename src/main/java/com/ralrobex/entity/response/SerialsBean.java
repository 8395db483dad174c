/*
 * Describes one collection on a creator's page: the id, title, cover and work count from the
 * response, plus an endLine flag that list code can set on a local item.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 号主主页中的一个合集
 */
public class SerialsBean extends BaseBean {
    private String id;
    private String title;
    /**
     * 合集封面
     */
    private String fullUrl;
    /**
     * 作品数
     */
    private String productCount;
    /**
     * 列表末尾的“没有更多”标记，只在本地使用
     */
    private boolean endLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    /**
     * The work count is a string, so showing or comparing it as a number needs parsing first.
     */
    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public boolean isEndLine() {
        return endLine;
    }

    /**
     * A new instance starts with endLine false, so only an item explicitly set to true reports it.
     */
    public void setEndLine(boolean endLine) {
        this.endLine = endLine;
    }
}
