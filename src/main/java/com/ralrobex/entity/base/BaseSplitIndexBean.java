/*
 * A generic page of a paged list with item type T, reused by list responses that share these
 * counters.
 */
package com.ralrobex.entity.base;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 分页列表的公共部分：页码、每页条数、总数和本页数据
 */
public class BaseSplitIndexBean<T> extends BaseBean {
    private int pageNum;
    private int pageSize;
    private int totalCount;
    /**
     * list is public and also has accessors; it is null when the response has no list.
     */
    public List<T> list;
    /**
     * 与本页内容重复的id，下一页请求时带回
     */
    public String[] sameIds;
    /**
     * 列表是否存在（如活动投稿列表）
     */
    private boolean exist;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
