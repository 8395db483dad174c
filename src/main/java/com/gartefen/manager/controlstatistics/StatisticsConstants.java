/*
 * Builds a fresh PublicParams on every call from the logged-in user's name, type and id and the
 * last stored latitude and longitude, all read through the App instance, so it reflects whoever is
 * logged in at that moment.
 */
package com.gartefen.manager.controlstatistics;

import com.gartefen.base.App;
import com.gartefen.manager.controlstatistics.constants.PublicParams;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.Locate;

/**
 * 统计事件的公共参数：当前登录的用户和最近一次定位
 */
public class StatisticsConstants {

    public static PublicParams getPublicParams() {
        App app = App.getInstance();
        PublicParams params = new PublicParams();
        params.setUserName(UserCenterManager.getUserName(app));
        params.setUserType(UserCenterManager.getUserType(app));
        params.setUserId(UserCenterManager.getUserId(app));
        // When no position has been stored, the "" passed as default is what comes back, rather
        // than null.
        params.setLatitude(PreferenceNoClearUtils.getStringPreference(Locate.LATITUDE, "", app));
        params.setLontitude(PreferenceNoClearUtils.getStringPreference(Locate.LONTITUDE, "", app));
        return params;
    }
}
