/*
 * Plain holder, with a getter and setter, for a single in-app jump link string.
 */
package com.ralrobex.entity;

public class JsAppInnerLinkBean {
    // 应用内跳转链接
    private String appInnerLink;

    public String getAppInnerLink() {
        return appInnerLink;
    }

    public void setAppInnerLink(String appInnerLink) {
        this.appInnerLink = appInnerLink;
    }
}
