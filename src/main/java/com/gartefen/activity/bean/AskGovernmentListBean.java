/*
 * Extends BaseBean with two lists of question beans, data and hots, each read and replaced whole
 * through its getter and setter.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.base.BaseBean;

import java.util.List;

public class AskGovernmentListBean extends BaseBean {

    private List<AskGovernmentQuestionBean> data;
    /**
     * Separate from data; nothing here links the two lists or removes items that appear in both.
     */
    private List<AskGovernmentQuestionBean> hots;

    public List<AskGovernmentQuestionBean> getData() {
        return data;
    }

    public void setData(List<AskGovernmentQuestionBean> data) {
        this.data = data;
    }

    public List<AskGovernmentQuestionBean> getHots() {
        return hots;
    }

    public void setHots(List<AskGovernmentQuestionBean> hots) {
        this.hots = hots;
    }
}
