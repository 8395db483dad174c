/*
 * Plain data holder for a channel placement: position, object reference, status, ordering and
 * timing values, all kept as strings.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class Channel extends BaseBean {
    public String position;
    public String positionType;
    public String id;
    public String objectId;
    public String objectType;
    public String onlineStatus;
    public String sortValue;
    public String channelId;
    public String channelLevel;
    public String expireTime;
    public String publishTime;
}
