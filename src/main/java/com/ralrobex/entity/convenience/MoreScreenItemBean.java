/*
 * Holds type and domain options, both as lists of AskItemBean; DoMainBean holds the same two lists
 * with dedicated element types instead.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class MoreScreenItemBean extends BaseBean {

    private List<AskItemBean> askTypeList;
    private List<AskItemBean> askDomainList;

    public List<AskItemBean> getAskTypeList() {
        return askTypeList;
    }

    public void setAskTypeList(List<AskItemBean> askTypeList) {
        this.askTypeList = askTypeList;
    }

    public List<AskItemBean> getAskDomainList() {
        return askDomainList;
    }

    public void setAskDomainList(List<AskItemBean> askDomainList) {
        this.askDomainList = askDomainList;
    }
}
