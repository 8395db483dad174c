/*
 * Pairs a live id with a relation id as two strings, each null until its setter runs. The class
 * has no other state or behaviour.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveSubscribeBean extends BaseBean {
    private String liveId;
    private String relationId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
