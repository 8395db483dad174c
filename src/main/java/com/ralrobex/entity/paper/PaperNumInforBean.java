/*
 * One e-paper page number with a flag telling whether that page exists on the day. The flag
 * defaults to false, so an entry that was never set looks missing.
 */
package com.ralrobex.entity.paper;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 电子报的一个版面：版号及当天是否有该版
 */
public class PaperNumInforBean extends BaseBean {
    private String pageNum;
    /**
     * 当天是否有该版
     */
    private boolean exist;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
