/*
 * Stand-in for UMeng Share's SHARE_MEDIA (com.umeng.socialize.bean, not served): the share and sign-in
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * UMeng's enum names many more platforms than these eight.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, DINGTALK, QQ, QZONE, YIXIN, YIXIN_CIRCLE
}
