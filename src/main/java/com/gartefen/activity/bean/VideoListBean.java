/*
 * Extends BaseBean with one list of shared item entries. The list is typed as the concrete
 * ArrayList, so the setter accepts no other List implementation.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.base.BaseBean;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.ArrayList;

public class VideoListBean extends BaseBean {
    private ArrayList<TabFragMainBeanItemBean> data;

    public ArrayList<TabFragMainBeanItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<TabFragMainBeanItemBean> data) {
        this.data = data;
    }
}
