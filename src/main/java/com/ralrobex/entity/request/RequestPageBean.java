/*
 * Carries the page number and page size for a paged request.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 请求中的分页参数
 */
public class RequestPageBean extends BaseBean {
    /**
     * Both default to 0 when not set, and this class does not say whether page numbers start at 0
     * or 1, so set both explicitly.
     */
    private int pageNum;
    private int pageSize;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
