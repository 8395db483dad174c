/*
 * Wraps one list of RegionBean entries. The field has package access, so code in the same package
 * can bypass the accessors.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class RegionListBean implements Serializable {
    List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public void setData(List<RegionBean> data) {
        this.data = data;
    }
}
