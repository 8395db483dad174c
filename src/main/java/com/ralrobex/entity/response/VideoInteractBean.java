/*
 * Carries one page of NewsDetailBean items for vertical video paging, together with an int hasNext
 * flag that the caller checks before asking for another page.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 视频上下滑时的上一页/下一页内容
 */
public class VideoInteractBean extends BaseBean {
    /**
     * 是否还有数据：1 有，0 没有
     */
    private int hasNext;
    private List<NewsDetailBean> list;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<NewsDetailBean> getList() {
        return list;
    }

    public void setList(List<NewsDetailBean> list) {
        this.list = list;
    }
}
