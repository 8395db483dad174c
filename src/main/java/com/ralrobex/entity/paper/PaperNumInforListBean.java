/*
 * Groups the page entries for one date. The date is a plain string and the list is returned as
 * stored, so a null list means it was never set.
 */
package com.ralrobex.entity.paper;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 某一天的电子报版面列表
 */
public class PaperNumInforListBean extends BaseBean {
    /**
     * 日期，如 2023-01-01
     */
    private String date;
    private List<PaperNumInforBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PaperNumInforBean> getList() {
        return list;
    }

    public void setList(List<PaperNumInforBean> list) {
        this.list = list;
    }
}
