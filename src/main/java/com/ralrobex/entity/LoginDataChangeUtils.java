/*
 * Converts a login response object into a UserEntity by copying fields one by one. The top-level
 * account fields are copied first, then the fields of the nested user-extend object. The method
 * never returns null, and missing input leaves fields at the entity's defaults.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.room.entity.UserEntity;

public class LoginDataChangeUtils {


    /**
     * 登录用户数据解析
     *
     * @param loginUserData 接口获取数据
     * @return 返回UserEntity数据
     */
    public static UserEntity loginDataParse(LoginUserData loginUserData) {
        // The entity is created before any check, so a null input still yields a non-null but
        // unfilled UserEntity.
        UserEntity userEntity = new UserEntity();
        // Account fields, including each social binding flag, are copied only when the response
        // exists.
        if (loginUserData != null) {
            userEntity.uid = loginUserData.getId();
            userEntity.phone = loginUserData.getPhone();
            userEntity.status = loginUserData.getStatus();
            userEntity.userType = loginUserData.getUserType();
            userEntity.certCode = loginUserData.getCertCode();
            userEntity.email = loginUserData.getEmail();
            userEntity.userName = loginUserData.getUserName();
            userEntity.source = loginUserData.getSource();
            userEntity.qq_binding = loginUserData.getQq_binding();
            userEntity.wechat_binding = loginUserData.getWechat_binding();
            userEntity.weibo_binding = loginUserData.getWeibo_binding();
            userEntity.facebook_binding = loginUserData.getFacebook_binding();
            userEntity.twitter_binding = loginUserData.getTwitter_binding();
            userEntity.google_binding = loginUserData.getGoogle_binding();
            userEntity.tenancy = loginUserData.getTenancy();
            userEntity.headPhotoStatus = loginUserData.getHeadPhotoStatus();
            userEntity.userNameStatus = loginUserData.getUserNameStatus();
            userEntity.createTime = loginUserData.getCreateTime();
        }
        // The nested extend object is checked on its own. A response without it still fills the
        // account fields and leaves address, birthday, region and the other profile fields at
        // their defaults.
        if (loginUserData != null && loginUserData.getUserExtend() != null) {
            userEntity.address = loginUserData.getUserExtend().getAddress();
            userEntity.birthday = loginUserData.getUserExtend().getBirthday();
            userEntity.city = loginUserData.getUserExtend().getCity();
            userEntity.county = loginUserData.getUserExtend().getCounty();
            userEntity.creatorId = loginUserData.getUserExtend().getCreatorId();
            userEntity.deviceId = loginUserData.getUserExtend().getDeviceId();
            userEntity.headPhotoUrl = loginUserData.getUserExtend().getHeadPhotoUrl();
            userEntity.introduction = loginUserData.getUserExtend().getIntroduction();
            userEntity.lastLoginTime = loginUserData.getUserExtend().getLastLoginTime();
            userEntity.province = loginUserData.getUserExtend().getProvince();
            userEntity.sex = loginUserData.getUserExtend().getSex();
            userEntity.sign = loginUserData.getUserExtend().getSign();
            userEntity.user_agent = loginUserData.getUserExtend().getUser_agent();
            userEntity.os = loginUserData.getUserExtend().getOs();
            userEntity.region = loginUserData.getUserExtend().getRegion();
        }
        // A null input and a response with every field unset both give an entity holding only
        // defaults, so the return value alone cannot tell them apart.
        return userEntity;
    }
}
