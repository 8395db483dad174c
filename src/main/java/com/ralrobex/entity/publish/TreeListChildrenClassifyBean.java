/*
 * Holds one second-level content category as an id and display text; instances fill the children
 * list of TreeListContentClassifyBean.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容分类（二级）
 */
public class TreeListChildrenClassifyBean extends BaseBean {
    private String id;
    private String classifyValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassifyValue() {
        return classifyValue;
    }

    public void setClassifyValue(String classifyValue) {
        this.classifyValue = classifyValue;
    }
}
