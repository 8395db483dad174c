/*
 * One page of messages plus a next-page flag. Because the flag is a string, test it as text, for
 * example "1".equals(getHasNext()); a null flag or list means that field was never set.
 */
package com.ralrobex.entity.message;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 私信/消息分页列表
 */
public class MailListBean extends BaseBean {
    /**
     * 是否有下一页："1" 有，"0" 没有
     */
    private String hasNext;
    private List<MailDetailBean> list;

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public List<MailDetailBean> getList() {
        return list;
    }

    public void setList(List<MailDetailBean> list) {
        this.list = list;
    }
}
