/*
 * Groups one detail object, a list of entries and a refresh time behind plain getters and setters.
 * toString shows detail and list through their own string forms, printing null for unset ones, and
 * leaves out refresh_time.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class NewZhengWuBean implements Serializable {

    private NewZhengWudetailBean detail;
    /**
     * Returned by reference, so callers that edit the list change this object.
     */
    private List<NewZhengWuDingYueHaoBean> list;
    private String refresh_time;

    @Override
    public String toString() {
        return "NewZhengWuBean{" +
                "detail=" + detail +
                ", list=" + list +
                '}';
    }

    public NewZhengWudetailBean getDetail() {
        return detail;
    }

    public void setDetail(NewZhengWudetailBean detail) {
        this.detail = detail;
    }

    public List<NewZhengWuDingYueHaoBean> getList() {
        return list;
    }

    public void setList(List<NewZhengWuDingYueHaoBean> list) {
        this.list = list;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }
}
