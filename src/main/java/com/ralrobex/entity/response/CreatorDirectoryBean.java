/*
 * Describes one node in a creator directory tree. children holds nodes of this same type, so the
 * tree can be any depth and is walked recursively.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 号主目录（分类、地区）树中的一个节点
 */
public class CreatorDirectoryBean extends BaseBean {
    private int id;
    private String directoryName;
    /**
     * 是否显示：1 显示
     */
    private int isShow;
    /**
     * Null for a leaf whose list was never set, so check it before recursing.
     */
    private List<CreatorDirectoryBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public List<CreatorDirectoryBean> getChildren() {
        return children;
    }

    public void setChildren(List<CreatorDirectoryBean> children) {
        this.children = children;
    }
}
