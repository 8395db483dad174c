/*
 * Wraps a list of ItemBeanOld entries; the getter returns the stored list itself, which is null
 * until set.
 */
package com.ralrobex.entity.custom.section;

import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;

public class SectionBean {

    private List<ItemBeanOld> dataList;

    public List<ItemBeanOld> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBeanOld> dataList) {
        this.dataList = dataList;
    }
}
