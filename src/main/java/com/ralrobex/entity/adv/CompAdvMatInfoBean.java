/*
 * Mutable holder for one mat entry: title, a string advType with an int advSubType, image URL
 * list, video URL, link target, matType, openType, startStyle and extraData. Every member is a
 * private field reached through a plain getter and setter with no checks.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class CompAdvMatInfoBean extends BaseBean{
    private String advTitle;
    private String advType;
    /**
     * getMatImageUrl returns this same List, so a caller that adds to or clears it changes the
     * bean's contents.
     */
    private List<String> matImageUrl;
    private String matVideoUrl;
    /**
     * linkType and linkUrl mirror the same-named public fields on CompAdvExtraDataBean.ItemBean,
     * but no code here copies values between them.
     */
    private String linkType;
    private String linkUrl;
    private String matType;
    private int advSubType;

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    private String openType;
    public String getStartStyle() {
        return startStyle;
    }

    public void setStartStyle(String startStyle) {
        this.startStyle = startStyle;
    }

    private String startStyle;
    /**
     * Held as a raw String; nothing in this class turns it into a CompAdvExtraDataBean or any
     * other structured type.
     */
    private String extraData;

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public int getAdvSubType() {
        return advSubType;
    }

    public void setAdvSubType(int advSubType) {
        this.advSubType = advSubType;
    }

    public List<String> getMatImageUrl() {
        return matImageUrl;
    }

    public void setMatImageUrl(List<String> matImageUrl) {
        this.matImageUrl = matImageUrl;
    }

    public String getMatVideoUrl() {
        return matVideoUrl;
    }

    public void setMatVideoUrl(String matVideoUrl) {
        this.matVideoUrl = matVideoUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMatType() {
        return matType;
    }

    public void setMatType(String matType) {
        this.matType = matType;
    }
}
