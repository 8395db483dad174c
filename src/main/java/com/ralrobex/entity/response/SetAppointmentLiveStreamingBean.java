/*
 * Carries a liveId and relationId set only through the constructor; with no setters or getters
 * here, both stay as given after construction.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 预约回执实体
 */

public class SetAppointmentLiveStreamingBean extends BaseBean {
    private String liveId;
    private String relationId;

    public SetAppointmentLiveStreamingBean(String liveId, String relationId) {
        this.liveId = liveId;
        this.relationId = relationId;
    }
}
