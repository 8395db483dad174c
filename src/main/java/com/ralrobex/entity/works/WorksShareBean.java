/*
 * Holds share settings for one piece of content: a switch, title, description, picture with its
 * bucket, CDN and full URL, plus creation, update and deletion fields. Every field except shareUrl
 * has only a getter, so those values can be filled only by code that writes fields directly, such
 * as reflection; shareUrl alone can also be changed through a setter.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class WorksShareBean extends BaseBean {

    private String id;
    /**
     * shareSwitch and deleted are Strings, not booleans, so their meaning depends on the text
     * stored; no value is interpreted in this class.
     */
    private String shareSwitch;
    private String contentId;
    private String sharePicture;
    private String cdn;
    private String fullUrl;
    private String shareTitle;
    private String bucket;
    private String shareDescription;
    private String tenancy;
    private String deleted;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;
    private String bak1;
    private String bak2;
    private String bak3;
    /**
     * The only field with a setter, letting callers fill or replace the share link after the other
     * values are loaded.
     */
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public String getContentId() {
        return contentId;
    }

    public String getSharePicture() {
        return sharePicture;
    }

    public String getCdn() {
        return cdn;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getBucket() {
        return bucket;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getTenancy() {
        return tenancy;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getBak1() {
        return bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
