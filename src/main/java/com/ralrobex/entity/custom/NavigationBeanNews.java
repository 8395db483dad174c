/*
 * Extends ContainerItemBean with the component's own id and name, plus the public isExpand flag,
 * which starts false so each card begins collapsed.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

/**
 * 频道/导航下的新闻卡片容器：一个组件及其子内容列表（subList）。
 */
public class NavigationBeanNews extends ContainerItemBean {

    /**
     * 组件id
     */
    private String id;
    /**
     * 组件名称
     */
    private String name;

    /**
     * “查看更多相似内容”是否已展开，只在本地使用
     */
    public boolean isExpand;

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
