/*
 * Holds one isupdate flag from the constructor, read through isupdate() and replaceable through
 * setIsupdate.
 */
package com.gartefen.activity.bean.eventbus;

/**
 * 描述：首页关注政府的EventBus
 */

public class UpdateConcernBean {

    private boolean isupdate;

    public UpdateConcernBean(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public boolean isupdate() {
        return isupdate;
    }

    public void setIsupdate(boolean isupdate) {
        this.isupdate = isupdate;
    }
}
