/*
 * Holds a user's profile as public fields with no methods, so every field is read and written
 * directly.
 */
package com.ralrobex.room.entity;

/**
 * 用户表 user_db: the signed-in user (column id holds uid); createTime is kept in memory only.
 */
public class UserEntity {
    /**
     * ids and creatorId are primitive ints that read 0 when unset, while status and userType are
     * boxed and may be null.
     */
    public int ids;
    /**
     * uid is a long, so it can hold values beyond the int range of ids.
     */
    public long uid;
    public String phone;
    public Integer status;
    public Integer userType;
    public String certCode;
    public String email;
    public String userName;
    public String address;
    public String birthday;
    public String city;
    public String county;
    public int creatorId;
    public String deviceId;
    public String headPhotoUrl;
    public String introduction;
    public String lastLoginTime;
    public String province;
    public String sex;
    public String sign;
    public String source;
    public String qq_binding;
    public String wechat_binding;
    public String weibo_binding;
    public String facebook_binding;
    public String twitter_binding;
    public String google_binding;
    public String tenancy;
    public String user_agent;
    public String os;
    public String region;
    public String headPhotoStatus;
    public String userNameStatus;
    /** not a column */
    public String createTime;
}
