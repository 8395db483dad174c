/*
 * Pairs a vliveId string with a showPad flag; isShowPad returns false until setShowPad(true) is
 * called.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveBroadcastGasketBean extends BaseBean {
    private String vliveId;

    private boolean showPad;

    public String getVliveId() {
        return vliveId;
    }

    public void setVliveId(String vliveId) {
        this.vliveId = vliveId;
    }

    public boolean isShowPad() {
        return showPad;
    }

    public void setShowPad(boolean showPad) {
        this.showPad = showPad;
    }
}
