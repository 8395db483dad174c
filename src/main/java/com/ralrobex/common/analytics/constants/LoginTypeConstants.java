/*
 * Holds login-method names as string constants whose spelling and case vary (Wechat, twitter,
 * Google Account), so compare against these exact literals.
 */
package com.ralrobex.common.analytics.constants;

/**
 * 登录方式
 */
public class LoginTypeConstants {

    /**
     * 微信
     */
    public static final String WECHAT = "Wechat";
    /**
     * 微博
     */
    public static final String SINA = "Weibo";

    public static final String GOOGLE = "Google Account";


    public static final String TWITTER = "twitter";

    public static final String FACEBOOK = "facebook";


}
