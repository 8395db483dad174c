/*
 * Wraps a detail response whose data array is parsed into NewsDetailBean items; data is null when
 * the array is missing.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.response.NewsDetailBean;

import java.util.List;

/**
 * 内容详情接口的外层：data 中为详情列表
 */
public class NewDataParent extends BaseBean {
    private List<NewsDetailBean> data;

    public List<NewsDetailBean> getData() {
        return data;
    }

    public void setData(List<NewsDetailBean> data) {
        this.data = data;
    }
}
