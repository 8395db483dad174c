/*
 * Pairs a live id with its status, both kept as strings and exposed through plain getters and
 * setters with no validation or conversion.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveStatusBean extends BaseBean{
    private String liveId;
    private String status;
    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
