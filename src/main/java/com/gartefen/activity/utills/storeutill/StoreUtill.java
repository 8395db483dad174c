/*
 * Builds a UserBean from the settings stored through SharePreferenceUtill. It reads the stored
 * SettingBean, takes its UserInfoBean, and copies the id, nick name and avatar into a new bean, so
 * each call returns a fresh object.
 */
package com.gartefen.activity.utills.storeutill;

import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.UserBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.bean.SettingBean;

/**
 * The signed-in user, read where no activity is at hand (as BaseActivity.getUserBean reads it).
 */
public class StoreUtill {

    public static UserBean getUserBean() {
        SettingBean setting = SharePreferenceUtill.getInstance(NewsApplication.getApp()).getSetting();
        UserInfoBean info = setting == null ? null : setting.getUserInfoBean();
        // A missing setting, missing info or missing user id all return null, so null means no
        // signed-in user.
        if (info == null || info.getUserId() == null) {
            return null;
        }
        UserBean bean = new UserBean();
        bean.setUserId(info.getUserId());
        bean.setUsername(info.getNickName());
        bean.setAvatar(info.getAvatar());
        return bean;
    }
}
