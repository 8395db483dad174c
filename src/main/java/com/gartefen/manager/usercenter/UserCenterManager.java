/*
 * Stores the signed-in user in the app preferences, one string per field, with gender as an int.
 * saveUser sets the login type and token and then the profile through saveUserInfo; updateUser
 * refreshes the profile and replaces the token only when the answer carries one; the single-field
 * savers change one field after an edit. Reads return "" for anything never saved, which is how
 * isLogined detects a signed-out state, testing only the user id. logOff removes every user key
 * but keeps the list of users who edited their profile.
 */
package com.gartefen.manager.usercenter;

import android.content.Context;

import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

/**
 * The signed-in user, kept in the preferences: saved when a sign-in succeeds, cleared on logging
 * off. Login types: "0" the app's own account, "1" Weibo, "2" QQ, "3" the device's anonymous
 * account (a "false" login), "4" WeChat.
 */
public class UserCenterManager {

    public static final String LOGIN_PEOPLE = "0";
    public static final String LOGIN_WEIBO = "1";
    public static final String LOGIN_QQ = "2";
    public static final String LOGIN_FALSE = "3";
    public static final String LOGIN_WECHAT = "4";

    /**
     * These key strings are what is on disk, so changing one orphans data already saved under the
     * old key; user_id and user_token lack the uc_ prefix the others share.
     */
    private static final String USER_ID = "user_id";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_NAME = "uc_user_name";
    private static final String USER_AVATAR = "uc_user_avatar";
    private static final String USER_TYPE = "uc_user_type";
    private static final String LOGIN_TYPE = "uc_login_type";
    private static final String USER_PHONE = "uc_user_phone";
    private static final String AUTH_EMAIL = "uc_auth_email";
    private static final String USER_GENDER = "uc_user_gender";
    private static final String USER_GENDER_NAME = "uc_user_gender_name";
    private static final String REGION_NAME = "uc_region_name";
    private static final String RMW_ID = "uc_rmw_id";
    private static final String PEOPLE_ID = "uc_people_id";
    private static final String EDITED_USER_IDS = "uc_edited_user_ids";

    private static String get(String key, Context context) {
        // "" is the default, so a missing key and a saved "" look the same to callers.
        return PreferenceUtils.getStringPreference(key, "", context);
    }

    private static void put(String key, String value, Context context) {
        // null is stored as "" so every reader gets a non-null string.
        PreferenceUtils.saveStringPreference(key, value == null ? "" : value, context);
    }

    /** Saves the user of a successful sign-in with its login type. */
    public static void saveUser(Context context, UserCenterResponse response, String loginType) {
        // Unlike updateUser, the token is overwritten even when the response has no session id,
        // which then stores "".
        put(LOGIN_TYPE, loginType, context);
        put(USER_TOKEN, response.getSessionId(), context);
        saveUserInfo(context, response);
    }

    /** Refreshes the stored user (same login). */
    public static void updateUser(Context context, UserCenterResponse response) {
        // A refresh whose answer has no session id keeps the token already stored.
        if (!CheckUtils.isEmptyStr(response.getSessionId())) {
            put(USER_TOKEN, response.getSessionId(), context);
        }
        saveUserInfo(context, response);
    }

    public static void saveUserInfo(Context context, UserCenterResponse response) {
        put(USER_ID, response.getUserId(), context);
        // When the nickname is empty, the user name is stored as the display name instead.
        put(USER_NAME, CheckUtils.isEmptyStr(response.getNickName()) ? response.getUserName() : response.getNickName(), context);
        put(USER_AVATAR, response.getAvatar(), context);
        put(USER_TYPE, response.getUserType(), context);
        put(USER_PHONE, response.getAuthPhone(), context);
        put(AUTH_EMAIL, response.getAuthEmail(), context);
        put(REGION_NAME, response.getRegionName(), context);
        put(RMW_ID, response.getRmwId(), context);
        put(PEOPLE_ID, response.getPeopleId(), context);
        // The code is stored as an int and its label beside it, so getUserGenderName needs no
        // mapping: 1 stores "男", 2 "女", anything else "".
        saveUserGender(context, response.getGender());
        saveUserGenderName(context, getGenderName(response.getGender()));
    }

    public static void logOff(Context context) {
        for (String key : new String[]{USER_ID, USER_TOKEN, USER_NAME, USER_AVATAR, USER_TYPE, LOGIN_TYPE,
                USER_PHONE, AUTH_EMAIL, USER_GENDER_NAME, REGION_NAME, RMW_ID, PEOPLE_ID}) {
            PreferenceUtils.removePreference(key, context);
        }
        // Every key written by saveUser and saveUserInfo is removed; EDITED_USER_IDS is not in the
        // list and so survives logging off.
        PreferenceUtils.removePreference(USER_GENDER, context);
    }

    public static boolean isLogined(Context context) {
        // Only the user id decides; a stored token or login type without an id still counts as
        // signed out.
        return !CheckUtils.isEmptyStr(getUserId(context));
    }

    public static boolean isFalseLogin(Context context) {
        // Unlike the other login checks, this one does not also require a stored user id.
        return LOGIN_FALSE.equals(get(LOGIN_TYPE, context));
    }

    public static boolean isPeopleLogin(Context context) {
        return isLogined(context) && LOGIN_PEOPLE.equals(get(LOGIN_TYPE, context));
    }

    public static boolean isWeiboLogin(Context context) {
        return isLogined(context) && LOGIN_WEIBO.equals(get(LOGIN_TYPE, context));
    }

    public static boolean isQQLogin(Context context) {
        return isLogined(context) && LOGIN_QQ.equals(get(LOGIN_TYPE, context));
    }

    public static boolean isWechatLogin(Context context) {
        return isLogined(context) && LOGIN_WECHAT.equals(get(LOGIN_TYPE, context));
    }

    public static String getUserId(Context context) { return get(USER_ID, context); }
    public static String getUserToken(Context context) { return get(USER_TOKEN, context); }
    public static String getUserName(Context context) { return get(USER_NAME, context); }
    public static String getUserAvatar(Context context) { return get(USER_AVATAR, context); }
    public static String getUserType(Context context) { return get(USER_TYPE, context); }
    public static String getUserPhone(Context context) { return get(USER_PHONE, context); }
    public static String getAuthEmail(Context context) { return get(AUTH_EMAIL, context); }
    public static String getRegionName(Context context) { return get(REGION_NAME, context); }
    public static String getRmwId(Context context) { return get(RMW_ID, context); }
    public static String getPeopleId(Context context) { return get(PEOPLE_ID, context); }
    public static String getUserGenderName(Context context) { return get(USER_GENDER_NAME, context); }

    /** The user's type as shown (the anonymous account is a visitor). */
    public static String getUserTypeTxt(Context context) {
        // The anonymous check comes first; a signed-out user is neither anonymous nor a people
        // login, so falls through to the third-party label.
        if (isFalseLogin(context)) {
            return "游客";
        }
        return isPeopleLogin(context) ? "示例新闻网用户" : "第三方用户";
    }

    public static void saveUserName(Context context, String name) { put(USER_NAME, name, context); }
    public static void saveUserAvatar(Context context, String avatar) { put(USER_AVATAR, avatar, context); }
    public static void saveUserPhone(Context context, String phone) { put(USER_PHONE, phone, context); }
    public static void saveAuthEmail(Context context, String email) { put(AUTH_EMAIL, email, context); }
    public static void saveRegionName(Context context, String name) { put(REGION_NAME, name, context); }
    public static void saveUserGenderName(Context context, String name) { put(USER_GENDER_NAME, name, context); }

    public static void saveUserGender(Context context, int gender) {
        PreferenceUtils.saveIntPreference(USER_GENDER, gender, context);
    }

    /** 1 男, 2 女, otherwise not set. */
    public static String getGenderName(int gender) {
        return gender == 1 ? "男" : gender == 2 ? "女" : "";
    }

    /** The users (ids, comma separated) who have edited their profile on this device. */
    public static String getEditedUserIds(Context context) {
        return PreferenceUtils.getStringPreference(EDITED_USER_IDS, "", context);
    }

    public static void saveEditedUserIds(Context context, String userId) {
        // Appends the id and a trailing comma with no duplicate check, so saving "7" twice gives
        // "7,7,"; a plain substring test for "7" would also match "17,".
        PreferenceUtils.saveStringPreference(EDITED_USER_IDS, getEditedUserIds(context) + userId + ",", context);
    }
}
