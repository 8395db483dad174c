/*
 * Extends ContentBean with a cover icon, four switch values and a page id. The switch accessors
 * have names that differ from their fields; for example, getShareSwitch reads isShare. getPageId
 * falls back to the page id of the inherited action data.
 */
package com.ralrobex.entity.custom.content;

import com.calnolor.wheat.ability.util.StringUtils2;

public class ProgramInfoBean extends ContentBean{

    private String coverIcon;
    private String isShare;
    private String isComment;
    private String isCollection;
    private String isThumbsUp;
    private String pageId;

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getShareSwitch() {
        return isShare;
    }

    public void setShareSwitch(String shareSwitch) {
        this.isShare = shareSwitch;
    }

    public String getCommentSwitch() {
        return isComment;
    }

    public void setCommentSwitch(String commentSwitch) {
        this.isComment = commentSwitch;
    }

    public String getCollectionSwitch() {
        return isCollection;
    }

    public void setCollectionSwitch(String collectionSwitch) {
        this.isCollection = collectionSwitch;
    }

    public String getPraiseSwitch() {
        return isThumbsUp;
    }

    public void setPraiseSwitch(String praiseSwitch) {
        this.isThumbsUp = praiseSwitch;
    }

    @Override
    public String getPageId() {
        // Fills pageId lazily from getActionData() only when it is empty and action data exists,
        // then caches it. Later changes to the action data are not picked up until setPageId sets
        // the field empty again.
        if (StringUtils2.isEmpty(pageId)&& null != getActionData()) {
            pageId = getActionData().getPageId();
        }
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
