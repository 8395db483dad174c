/*
 * Mutable holder pairing a pos string and two int settings, displayMode and refreshFrequency, with
 * one AdvertsBean; its accessors store and return values without any checks.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AdvsRuleBean extends BaseBean {

    private String pos;
    private int displayMode;
    private int refreshFrequency;
    /**
     * setAdvert keeps the passed instance itself and getAdvert returns it, so edits made through
     * either reference show up in this bean.
     */
    private AdvertsBean advert;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getRefreshFrequency() {
        return refreshFrequency;
    }

    public void setRefreshFrequency(int refreshFrequency) {
        this.refreshFrequency = refreshFrequency;
    }

    public AdvertsBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertsBean advert) {
        this.advert = advert;
    }
}
