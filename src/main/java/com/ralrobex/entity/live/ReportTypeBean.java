/*
 * Data holder for one report category: the server-given id and display name, plus a selection flag
 * that the client sets on its own.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 举报类型
 */
public class ReportTypeBean extends BaseBean {
    /**
     * The getters and setters only copy these values; nothing here checks for null or empty
     * values.
     */
    private String id;
    private String classifyName;
    /**
     * 是否选中，只在本地使用
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
