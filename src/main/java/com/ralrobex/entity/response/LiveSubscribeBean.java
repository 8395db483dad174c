/*
 * Public-field record for one live subscription entry, with sample values in the block comment;
 * callers read and write the fields directly.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveSubscribeBean extends BaseBean {
    /**
     * liveId : 182
     * relType : 11
     * relId : 158
     * title : 国际经济趋势发布会
     * status : 1
     * isSubscribe : false
     * planStartTime : 2019-06-28 10:56:00
     */

    public String liveId;
    public int relType;
    public String relId;
    public String title;
    public String status;
    /**
     * Stays null when unset, and does not appear in the sample above.
     */
    public String[] imageUrl;
    public boolean isSubscribe;
    public String planStartTime;

    public boolean exposure = false;//是否上报曝光
}
