/*
 * Holds the text of one hot search entry and an int mark. A new instance has mark 0, and no mark
 * values are defined here.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 搜索热榜中的一条
 */
public class SearchHotNewListDataBean extends BaseBean {
    private String hotEntry;
    /**
     * 标记类型（新、热等）
     */
    private int mark;

    public String getHotEntry() {
        return hotEntry;
    }

    public void setHotEntry(String hotEntry) {
        this.hotEntry = hotEntry;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
