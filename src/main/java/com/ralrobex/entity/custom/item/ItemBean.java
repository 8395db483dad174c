/*
 * Keeps an item's extra data as a raw JSON string and derives from it, on demand, a parsed map and
 * then an action object, caching each. getActionData fills the map through getMasterExtraData,
 * then reads its "action" entry as a fastjson JSONObject and converts it to SimpleAction.
 */
package com.ralrobex.entity.custom.item;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.action.SimpleAction;
import com.ralrobex.entity.response.MasterObjectData;

public class ItemBean extends BaseBean {

    private String extraData;
    /* 动作 */
    private SimpleAction extraDataBean;
    private MasterObjectData extraDataJson1111;

    /**
     * Returns the cached action when present; if the map or its "action" entry is missing it
     * returns null, and a later call tries again.
     */
    public SimpleAction getActionData() {
        if (extraDataJson1111 == null) {
            getMasterExtraData();
        }
        if (extraDataBean == null) {
            if (extraDataJson1111 != null) {
                JSONObject json = (JSONObject) extraDataJson1111.getObject("action");
                if (json != null) {
                    extraDataBean = json.toJavaObject(SimpleAction.class);
                }
            }
        }
        return extraDataBean;
    }

    public void setActionData(SimpleAction extraDataBean) {
        this.extraDataBean = extraDataBean;
    }

    public MasterObjectData getMasterExtraData() {
        // An empty map counts as unparsed, so each call reparses extraData until a non-empty
        // result is cached.
        if (extraDataJson1111 == null || extraDataJson1111.size() <= 0) {
            extraDataJson1111 = MasterObjectData.changeJsonStringToMap(extraData);
        }
        return extraDataJson1111;
    }

    /**
     * Replacing the map leaves any cached action in place.
     */
    public void setMasterExtraData(MasterObjectData extraDataJson) {
        this.extraDataJson1111 = extraDataJson;
    }

    public SimpleAction getExtraDataBean() {
        return extraDataBean;
    }

    public void setExtraDataBean(SimpleAction extraDataBean) {
        this.extraDataBean = extraDataBean;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
