/*
 * Wraps a recommended list: its list field holds the ContentBean items and is null when the
 * response has none.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

/**
 * 推荐内容列表
 */
public class RecListBean extends BaseBean {
    private List<ContentBean> list;

    public List<ContentBean> getList() {
        return list;
    }

    public void setList(List<ContentBean> list) {
        this.list = list;
    }
}
