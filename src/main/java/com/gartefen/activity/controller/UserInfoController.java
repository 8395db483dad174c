/*
 * Checks whether the user has a real login and then either refreshes the logged-in user's info or
 * registers a fake account. This class is the listener for its own UserCenterWebController, so
 * replies come back here. getLoginStatus chooses between getLoginUserInfo and registerFake.
 * onRequestFinish handles request types 10 and 14: it saves or updates the user through
 * UserCenterManager and starts a sync through UserDataManager. loginStatusOff removes the
 * third-party account tied to the current login and then logs the user off.
 */
package com.gartefen.activity.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.MLog;

public class UserInfoController implements UserCenterResultListener {
    private UserCenterWebController cotroller;
    private Context context;

    public UserInfoController(Context context) {
        this.context = context;
        // Passing this as the listener routes every request result to onRequestStart,
        // onRequestFinish or onRequestFail below.
        cotroller = new UserCenterWebController(context, this);
    }

    public void getLoginStatus() {
        // The user-info request needs both a login and a login that is not flagged false; a false
        // login goes to fakeReg just like no login.
        if (UserCenterManager.isLogined(context) && !UserCenterManager.isFalseLogin(context)) {
            // 真正登录
            cotroller.getLoginUserInfo();

        } else {
            // 假注册
			 MLog.s("menuController::fakeReg");
            fakeReg();
        }

    }

    public void fakeReg() {
        cotroller.registerFake();
    }

    private void loginStatusOff() {

        // The login kinds are checked in order, and only the first match removes an account.
        // ShareSDK is initialised before a Platform is built, and the account is removed only when
        // the platform reports it valid.
        if (UserCenterManager.isWeiboLogin(context)) {
            ShareSDK.initSDK(context);
            Platform plat = new SinaWeibo(context);

            if (plat.isValid()) {
                plat.removeAccount();
            }
        } else if (UserCenterManager.isQQLogin(context)) {
            ShareSDK.initSDK(context);
            Platform plat = new SinaWeibo(context);

            if (plat.isValid()) {
                plat.removeAccount();
            }
        } else if (UserCenterManager.isWechatLogin(context)) {
            ShareSDK.initSDK(context);
            Platform plat = new Wechat(context);

            if (plat.isValid()) {
                plat.removeAccount();
            }
        }
        // logOff runs after the account check whether or not any login kind matched.
        UserCenterManager.logOff(context);

    }

    @Override
    public void onRequestStart(String errorMsg) {

    }

    @Override
    public void onRequestFinish(int type, UserCenterResult result) {
        // Request types other than 10 and 14 are ignored.
        switch (type) {
            case 10: {


                if (result != null) {
                    String res = result.getResult();
                    UserCenterResponse resObj = result.getResponseObj();

                    if (!TextUtils.isEmpty(res)) {

                        // For type 10, "success" with a response saves the user as a new user with
                        // "3", starts the sync and resets the five attend_login_* preferences to
                        // false. "valid" with a response updates the stored user and syncs. Any
                        // other result changes nothing.
                        if (res.equals("success") && resObj != null) {

                            // 插入user数据
                            UserCenterManager.saveUser(context, resObj, "3");
                            UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, true);

                            //置关注登录评论后再评论     回复后再评论   状态为  false
                            PreferenceUtils.saveBoolPreference("attend_login_comment", false, context);
                            PreferenceUtils.saveBoolPreference("attend_login_collect", false, context);
                            PreferenceUtils.saveBoolPreference("attend_login_gov", false, context);
                            PreferenceUtils.saveBoolPreference("attend_login_ask", false, context);
                            PreferenceUtils.saveBoolPreference("attend_login_love", false, context);

                        } else if (res.equals("valid") && resObj != null) {

                            // 更新user数据
                            UserCenterManager.updateUser(context, resObj);

                            // 收藏 更新
                            UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, true);
                        }
                    }
                }
            }
            break;
            case 14: {


                if (result != null) {
                    String res = result.getResult();
                    UserCenterResponse resObj = result.getResponseObj();
                    if (!TextUtils.isEmpty(res)) {

                        // For type 14, "success" with a response saves the user and syncs the same
                        // way as type 10, but leaves the attend_login_* preferences untouched.
                        if (res.equals("success") && resObj != null) {


                            // 插入user数据
                            UserCenterManager.saveUser(context, resObj, "3");
                            UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, true);

                        } else if ((res.equals("fail") || res.equals("to_check")) && resObj != null) {

                            if (CheckUtils.isNoEmptyStr(resObj.getErrorMsg())) {
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onRequestFail(int type, int errorCode) {

    }
}
