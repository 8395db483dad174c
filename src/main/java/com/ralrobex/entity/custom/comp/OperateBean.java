/*
 * Wraps a component's operation data as a single list of ContentBean items; the list is null until
 * set, which is distinct from an empty list.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

/**
 * 组件的运营数据（最外层）
 */
public class OperateBean extends BaseBean {
    private List<ContentBean> dataList;

    public List<ContentBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ContentBean> dataList) {
        this.dataList = dataList;
    }
}
