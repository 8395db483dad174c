/*
 * Holds one recorded live item as two Strings, a vliveId and a uri, each read and written through
 * a plain getter and setter without checks.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播录像
 */
public class WorksLiveRecordBean extends BaseBean {
    private String vliveId;
    private String uri;

    public String getVliveId() {
        return vliveId;
    }

    public void setVliveId(String vliveId) {
        this.vliveId = vliveId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
