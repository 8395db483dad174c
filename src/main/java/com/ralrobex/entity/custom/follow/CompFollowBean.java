/*
 * Adds an id and name to ContainerItemBean for a follow-recommendation component; both Strings
 * start null and are not checked, so a component without them is still accepted.
 */
package com.ralrobex.entity.custom.follow;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

/**
 * 关注类组件（推荐关注的号主）
 */
public class CompFollowBean extends ContainerItemBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
