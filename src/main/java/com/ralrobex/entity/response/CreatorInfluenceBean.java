/*
 * Pairs a creator id with that creator's total influence, stored as a long so that totals beyond
 * the int range still fit.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CreatorInfluenceBean extends BaseBean {

    private long influenceTotal;

    private String creatorId;

    public long getInfluenceTotal() {
        return influenceTotal;
    }

    public void setInfluenceTotal(long influenceTotal) {
        this.influenceTotal = influenceTotal;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
}
