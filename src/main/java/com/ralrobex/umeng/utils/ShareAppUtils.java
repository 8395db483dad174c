/*
 * Reports whether WeChat, Weibo, DingTalk or QQ is installed by checking the package name, and
 * picks the install prompt for the platform names that ShareController uses.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrobex.umeng.R;
import com.calnolor.wheat.ability.util.ResUtils;

public class ShareAppUtils {

    public static boolean isWechatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    public static boolean isDingDingInstalled(Context context) {
        return isPackageInstalled(context, "com.alibaba.android.rimet");
    }

    public static boolean isQQInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false; a
     * successful lookup means the package is installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Names not listed keep the generic not-installed text; the two WeChat names share one tip, as
     * do QQ and QZone, matching the install checks in ShareController.
     */
    public static String getInstallTip(String platformType) {
        String tip = ResUtils.getString5(R.string.share_client_no_install);
        if ("Wechat".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_wechat);
        } else if ("WechatMoments".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_wechat);
        } else if ("SinaWeibo".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_weibo);
        } else if ("DingDing".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_dd);
        } else if ("QQ".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_qq);
        } else if ("QZone".equals(platformType)) {
            tip = ResUtils.getString5(R.string.please_install_qq);
        }
        return tip;
    }
}
