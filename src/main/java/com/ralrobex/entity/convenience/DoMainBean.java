/*
 * Holds the domain list and the type list as two separate lists, of AskDoMainBean and AskTypeBean.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class DoMainBean extends BaseBean {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * accessors.
     */
    List<AskDoMainBean> askDomainList;
    List<AskTypeBean> askTypeList;

    public List<AskDoMainBean> getAskDomainList() {
        return askDomainList;
    }

    public void setAskDomainList(List<AskDoMainBean> askDomainList) {
        this.askDomainList = askDomainList;
    }

    public List<AskTypeBean> getAskTypeList() {
        return askTypeList;
    }

    public void setAskTypeList(List<AskTypeBean> askTypeList) {
        this.askTypeList = askTypeList;
    }
}
