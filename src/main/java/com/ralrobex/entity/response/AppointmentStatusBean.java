/*
 * Response holding a live id, a relation id and whether a subscription is active.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AppointmentStatusBean extends BaseBean {
    /**
     * liveId and subscribe are public as well as having accessors, while relationId is reached
     * only through its getter and setter.
     */
    public String liveId;
    private String relationId;
    public boolean subscribe;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
