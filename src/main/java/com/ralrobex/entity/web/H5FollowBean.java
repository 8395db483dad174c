/*
 * Holds a creator id and that creator's follow status as two private Strings, each read and
 * written through a plain getter and setter with no checks or conversion.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class H5FollowBean extends BaseBean {
    private String creatorId;// 媒体id
    private String followStatus; // 关注0 未关注；1 关注

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
