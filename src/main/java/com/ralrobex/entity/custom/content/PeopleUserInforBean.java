package com.ralrobex.entity.custom.content;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Fields are public and read directly; userType may be absent, which the comment below treats as
 * WeChat.
 */
public class PeopleUserInforBean extends BaseBean {

    /**
     * 用户id (用户 openId)
     */
    public String userId;

    /**
     * 用户类型 0-微信；1-人民号；2-其他   当用户类型undefined 则为微信
     */
    public String userType;

    /**
     * 头像URL
     */
    public String headPhotoUrl;

    /**
     * 用户名字
     */
    public String userName;
}
