/*
 * Wraps a list of ContentTagListBean items, reachable through the public field or through its
 * getter and setter.
 */
package com.ralrobex.daily.lib_library.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <b>
 *     标签列表实体类
 * </b>
 */

public class LabelListBean implements Serializable {

    /**
     * Stays null until assigned.
     */
    public List<ContentTagListBean> list;

    public List<ContentTagListBean> getList() {
        return list;
    }

    public void setList(List<ContentTagListBean> list) {
        this.list = list;
    }
}
