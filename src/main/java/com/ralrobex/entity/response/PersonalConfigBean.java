/*
 * Holds personal page display settings as strings: a show value, image and link pairs for points
 * and digital entries, and an awards link, each with a plain getter and setter.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class PersonalConfigBean extends BaseBean {
    /**
     * show is a string rather than a boolean, so callers must compare its text themselves; it
     * stays null until set.
     */
    private String show;
    private String pointDisplayImg;
    private String pointLinkUrl;
    private String digitalDisplayImg;
    private String digitalLinkUrl;
    /**
     * awardsLinkUrl has a link but no matching image field, unlike the point and digital pairs
     * above.
     */
    private String awardsLinkUrl;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getPointDisplayImg() {
        return pointDisplayImg;
    }

    public void setPointDisplayImg(String pointDisplayImg) {
        this.pointDisplayImg = pointDisplayImg;
    }

    public String getPointLinkUrl() {
        return pointLinkUrl;
    }

    public void setPointLinkUrl(String pointLinkUrl) {
        this.pointLinkUrl = pointLinkUrl;
    }

    public String getDigitalDisplayImg() {
        return digitalDisplayImg;
    }

    public void setDigitalDisplayImg(String digitalDisplayImg) {
        this.digitalDisplayImg = digitalDisplayImg;
    }

    public String getDigitalLinkUrl() {
        return digitalLinkUrl;
    }

    public void setDigitalLinkUrl(String digitalLinkUrl) {
        this.digitalLinkUrl = digitalLinkUrl;
    }

    public String getAwardsLinkUrl() {
        return awardsLinkUrl;
    }

    public void setAwardsLinkUrl(String awardsLinkUrl) {
        this.awardsLinkUrl = awardsLinkUrl;
    }
}
