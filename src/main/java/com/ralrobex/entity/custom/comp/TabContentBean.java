/*
 * Represents one tab of a tab-style component: its label, a display style, and the content items
 * listed under it.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

/**
 * 标签类型组件中的一个标签及其内容
 */
public class TabContentBean extends BaseBean {
    private String tabName;
    /**
     * 标签样式：1 表示本标签的内容合成一个宫格展示
     */
    public int tabStyle;
    /**
     * tabStyle, declared just above as a public int, defaults to 0, which is not the documented
     * grid value 1.
     */
    private List<ContentBean> operDataList;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public List<ContentBean> getOperDataList() {
        return operDataList;
    }

    public void setOperDataList(List<ContentBean> operDataList) {
        this.operDataList = operDataList;
    }
}
