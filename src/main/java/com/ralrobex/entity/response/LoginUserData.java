/*
 * Describes a signed-in user's account as two beans. The outer one holds identity, contact, status
 * and third-party binding fields. The nested UserExtendBean holds profile details such as
 * location, avatar, introduction and device data. Both extend BaseBean, and each field has a
 * getter and setter that only copy the value. The outer object owns one UserExtendBean reference
 * reached through getUserExtend; nothing here creates it, so it stays null until it is set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 登录用户的详细资料
 */
public class LoginUserData extends BaseBean {
    /**
     * The account id is a long, while the nested creatorId is an int and other ids in these beans
     * are strings, so comparing them needs an explicit conversion.
     */
    private long id;
    private String phone;
    /**
     * status and userType are ints, so a new instance reports 0 for both; no meaning for any value
     * is defined in this class.
     */
    private int status;
    private int userType;
    private String certCode;
    private String email;
    private String userName;
    private String source;
    /**
     * There is one string per external account (QQ, WeChat, Weibo, Facebook, Twitter, Google). The
     * underscore names carry over into the accessor names, such as getQq_binding, so renaming a
     * field means renaming its getter and setter as well.
     */
    private String qq_binding;
    private String wechat_binding;
    private String weibo_binding;
    private String facebook_binding;
    private String twitter_binding;
    private String google_binding;
    private String tenancy;
    /**
     * The two review states are strings rather than ints, so checks against them compare text.
     */
    private String headPhotoStatus;
    private String userNameStatus;
    /**
     * The creation time is kept as the raw string, with no parsing or time zone handling in this
     * class.
     */
    private String createTime;
    /**
     * This is null until set, so callers must check it before reading any profile field through
     * it.
     */
    private UserExtendBean userExtend;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getQq_binding() {
        return qq_binding;
    }

    public void setQq_binding(String qq_binding) {
        this.qq_binding = qq_binding;
    }

    public String getWechat_binding() {
        return wechat_binding;
    }

    public void setWechat_binding(String wechat_binding) {
        this.wechat_binding = wechat_binding;
    }

    public String getWeibo_binding() {
        return weibo_binding;
    }

    public void setWeibo_binding(String weibo_binding) {
        this.weibo_binding = weibo_binding;
    }

    public String getFacebook_binding() {
        return facebook_binding;
    }

    public void setFacebook_binding(String facebook_binding) {
        this.facebook_binding = facebook_binding;
    }

    public String getTwitter_binding() {
        return twitter_binding;
    }

    public void setTwitter_binding(String twitter_binding) {
        this.twitter_binding = twitter_binding;
    }

    public String getGoogle_binding() {
        return google_binding;
    }

    public void setGoogle_binding(String google_binding) {
        this.google_binding = google_binding;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public String getHeadPhotoStatus() {
        return headPhotoStatus;
    }

    public void setHeadPhotoStatus(String headPhotoStatus) {
        this.headPhotoStatus = headPhotoStatus;
    }

    public String getUserNameStatus() {
        return userNameStatus;
    }

    public void setUserNameStatus(String userNameStatus) {
        this.userNameStatus = userNameStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored nested instance itself, so changes made through it show up in this
     * object.
     */
    public UserExtendBean getUserExtend() {
        return userExtend;
    }

    public void setUserExtend(UserExtendBean userExtend) {
        this.userExtend = userExtend;
    }

    /**
     * 用户扩展资料
     */
    public static class UserExtendBean extends BaseBean {
        /**
         * The address parts (address, province, city, county, region) are separate strings, and
         * nothing here ties them together or checks them against each other.
         */
        private String address;
        /**
         * birthday and lastLoginTime stay exactly as set; nothing here parses or validates them as
         * dates.
         */
        private String birthday;
        private String city;
        private String county;
        /**
         * This int is 0 on a new instance, so 0 cannot be told apart from an unset creator here.
         */
        private int creatorId;
        private String deviceId;
        /**
         * The avatar location is a plain string, and nothing here checks its format.
         */
        private String headPhotoUrl;
        private String introduction;
        private String lastLoginTime;
        private String province;
        /**
         * sex is a string rather than an enum or int, so any text is accepted.
         */
        private String sex;
        private String sign;
        /**
         * user_agent keeps its underscore in getUser_agent and setUser_agent, so a rename must
         * cover both accessors.
         */
        private String user_agent;
        private String os;
        private String region;
        /**
         * 个性化推荐开关：1 开，0 关
         */
        private int airec;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getUser_agent() {
            return user_agent;
        }

        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * Returns the stored int without mapping it to a boolean; a new instance returns 0.
         */
        public int getAirec() {
            return airec;
        }

        /**
         * Accepts any int, and nothing limits it to 1 or 0.
         */
        public void setAirec(int airec) {
            this.airec = airec;
        }
    }
}
