/*
 * Same shape as UpdateConcernBean, but a separate type, so receivers can tell the two flags apart
 * by class.
 */
package com.gartefen.activity.bean.eventbus;

/**
 * 描述：点击更新列表关注状态的eventbus
 */

public class UpdateLotionConcernBean {

    private boolean isupdate;

    public UpdateLotionConcernBean(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public boolean isupdate() {
        return isupdate;
    }

    public void setIsupdate(boolean isupdate) {
        this.isupdate = isupdate;
    }
}
