/*
 * Pairs a creator id with a follow status. Both are strings, so code reading the status must
 * compare text rather than an int, and both are null until set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 号主的关注状态（"1" 已关注，"0" 未关注）
 */
public class MasterFollowsStatusBean extends BaseBean {
    private String creatorId;
    private String status;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
