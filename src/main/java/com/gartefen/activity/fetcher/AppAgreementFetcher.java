/*
 * Downloads the app's agreement list and stores each agreement link in AppConfigStore under its
 * type code. It then tells the AgreementListener whether the user or privacy agreement has a newer
 * version than the one stored locally. fetchAgreements issues the request and hands the list to
 * saveAgreements on success; saveAgreements can also be called directly with a list. The listener
 * receives a status of 1 when a version is newer, 0 when none is, and -1 for a null list, together
 * with the server's user and privacy version numbers.
 */
package com.gartefen.activity.fetcher;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.gartefen.activity.vm.AgreementListener;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class AppAgreementFetcher extends BaseDataFetcher {

    /**
     * Type codes are compared with bean.type by exact string match; a bean whose type matches none
     * of them, such as "3" or "6", is ignored.
     */
    private final String typeCodeOne = "1";//用户协议
    private final String typeCodeTwo = "2";//隐私协议
    private final String typeCodeFour = "4";//注销协议
    private final String typeCodeFive = "5";//留言板用户协议
    private final String typeCodeSeven = "7";//留言板发布提问规范协议
    private final String typeCodeEight = "8";//留言板隐私协议
    private final String typeCodeNine = "9"; // APP个人信息收集清单
    private final String typeCodeTen = "10"; // 第三方信息共享清单
    private final String typeCodeEleven = "11"; // APP权限清单

    /**
     * May be null; every callback site checks it first.
     */
    private final AgreementListener resultListener;

    public AppAgreementFetcher(AgreementListener resultListener) {
        this.resultListener = resultListener;
    }

    public void fetchAgreements() {
        // Both failure callbacks are empty, so on a network or server error the listener is never
        // called and the stored links stay as they were.
        request(getRetrofit().getAppAgreement(), new BaseObserver() {

            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked, so an element of another type fails only when
                // saveAgreements reads it, inside its try block where it is caught.
                List<AppAgreementBean> list = (List<AppAgreementBean>) o;
                saveAgreements(list);
            }

            @Override
            public void _onError(String code) {

            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMessage) {

            }
        });
    }

    public void saveAgreements(List<AppAgreementBean> listData) {
        if (listData != null) {
            // Versions start at 0, so a type the server omits never counts as newer, and if
            // parsing fails the values reached so far are the ones compared.
            int localUserAgreementVersion = 0;
            int localPrivacyAgreementVersion = 0;
            int newUserAgreementVersion = 0;
            int newPrivacyAgreementVersion = 0;
            try {

                //本地版本数据
                String userAgreeVersion = AppConfigStore.getUserAgreeVersion();
                // An empty stored version counts as 100: with nothing stored, a server versionCode
                // of 100 or lower gives status 0 and 101 gives status 1. A non-numeric stored
                // value throws NumberFormatException, caught below, and leaves this local value at
                // 0.
                localUserAgreementVersion = TextUtils.isEmpty(userAgreeVersion) ? 100 : Integer.parseInt(userAgreeVersion);
                String privacyAgreeVersion = AppConfigStore.getPrivateAgreeVersion();
                localPrivacyAgreementVersion = TextUtils.isEmpty(privacyAgreeVersion) ? 100 : Integer.parseInt(privacyAgreeVersion);

                // If several beans share a type, the last one wins for both the stored URL and the
                // version.
                for (int i = 0; i < listData.size(); i++) {
                    AppAgreementBean bean = listData.get(i);
                    //判断list
                    if (bean != null && !StringUtils2.isEmpty(bean.linkUrl)) {
                        if (typeCodeOne.equals(bean.type)) {
                            if (!TextUtils.isEmpty(bean.versionCode)) {
                                // Example: a stored user version of "3" and a server bean of type
                                // "1" with versionCode "4" give 3 < 4 and a status of 1.
                                newUserAgreementVersion = Integer.parseInt(bean.versionCode);
                            }
                            if (!TextUtils.isEmpty(bean.linkUrl)) {
                                AppConfigStore.setUserAgreeUrl(bean.linkUrl);
                            }

                        } else if (typeCodeTwo.equals(bean.type)) {
                            if (!TextUtils.isEmpty(bean.versionCode)) {
                                newPrivacyAgreementVersion = Integer.parseInt(bean.versionCode);
                            }
                            if (!TextUtils.isEmpty(bean.linkUrl)) {
                                AppConfigStore.setPrivateAgreeUrl(bean.linkUrl);
                            }

                        } else if (typeCodeFour.equals(bean.type)) {
                            AppConfigStore.setLogOutAgreementUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("注销协议保存成功");
                        } else if (typeCodeFive.equals(bean.type)) {
                            AppConfigStore.setMessageBoardUserUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("保存留言板用户协议保存成功");
                        } else if (typeCodeEight.equals(bean.type)) {
                            AppConfigStore.setMessageBoardPrivateUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("保存留言板隐私协议保存成功");
                        } else if (typeCodeSeven.equals(bean.type)) {
                            AppConfigStore.setMessageBoardPublishUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("保存留言板发布提问规定保存成功");
                        }
                        else if (typeCodeNine.equals(bean.type)){
                            AppConfigStore.setPersonalInformationUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("APP个人信息收集清单");
                        }
                        else if (typeCodeTen.equals(bean.type)){
                            AppConfigStore.setThirdInformationUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("第三方信息共享清单");

                        }
                        else if (typeCodeEleven.equals(bean.type)){
                            AppConfigStore.setPermissionsListUrl(bean.linkUrl);
                            Logger.t(AppAgreementFetcher.class.getSimpleName()).d("APP权限清单");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a non-numeric versionCode, stops the loop at that bean,
                // so later beans are not stored; the listener is still notified below with the
                // versions read so far.
                Logger.t(AppAgreementFetcher.class.getSimpleName()).d("Exception");
            }

            // Only the URLs are persisted here. The new version numbers go to the listener and are
            // not written to AppConfigStore, so status 1 recurs on every call until the stored
            // versions are raised.
            if (localUserAgreementVersion < newUserAgreementVersion || localPrivacyAgreementVersion < newPrivacyAgreementVersion) {
                if (resultListener != null) {
                    resultListener.result(1, newUserAgreementVersion, newPrivacyAgreementVersion);
                }
            } else {
                //未更新新版本
                if (resultListener != null) {
                    resultListener.result(0, newUserAgreementVersion, newPrivacyAgreementVersion);
                }
            }
        } else {
            if (resultListener != null) {
                // -1 with zero versions marks a null list; an empty list instead reaches the
                // comparison above and normally yields 0.
                resultListener.result(-1, 0, 0);
            }
        }
    }


}
