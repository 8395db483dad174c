/*
 * Holds one top-level content category and its second-level categories. The children are
 * TreeListChildrenClassifyBean items, which have no list of their own, so the tree is always
 * exactly two levels deep.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 内容分类（一级），含二级分类
 */
public class TreeListContentClassifyBean extends BaseBean {
    private String id;
    private String classifyValue;
    /**
     * Null, not empty, while no list has been set, so check it before iterating.
     */
    private List<TreeListChildrenClassifyBean> children;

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

    public List<TreeListChildrenClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<TreeListChildrenClassifyBean> children) {
        this.children = children;
    }
}
