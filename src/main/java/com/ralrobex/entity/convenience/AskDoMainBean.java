/*
 * Holds one message domain as an id and a display name, each with a getter and setter; both
 * Strings stay null until a setter runs.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 留言领域
 */
public class AskDoMainBean extends BaseBean {
    private String domainId;
    private String domainName;

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
