/*
 * Turns each user-centre call into an asynchronous request: a public method wraps one
 * UserCenterHttpRequest call in a Call and passes it to request with its request code. request
 * checks the network and reports the start on the caller's thread, then runs the call on a new
 * thread and posts the outcome to the main looper, so onRequestFinish and the no-answer failure
 * arrive on the main thread. Each request gets a fresh UserCenterHttpRequest and thread; nothing
 * limits how many run at once or cancels one, and the listener is held until its thread ends.
 */
package com.gartefen.manager.usercenter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartefen.manager.usercenter.Utils.UserCenterUtils;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.manager.usercenter.http.UserCenterHttpRequest;

import java.io.File;

/**
 * Runs one user-centre request on a worker thread and answers the screen's listener on the main
 * thread with the request's code: onRequestFinish with the parsed result, or onRequestFail with
 * 2000 (no network) or 4000 (no answer).
 */
public class UserCenterWebController {

    /**
     * Request codes handed back to the listener so one listener can tell requests apart; the
     * numbers have gaps and are not indexes.
     */
    public static final int GET_USER_EXTEND_INFO = 1;
    public static final int CHANGE_HEAD_IMAGE = 2;
    public static final int SET_GENDER = 4;
    public static final int SET_LOCAL = 5;
    public static final int BIND_PHONE = 6;
    public static final int BIND_EMAIL = 7;
    public static final int GET_LOGIN_USER_INFO = 10;
    public static final int CHANGE_NICK_NAME = 11;
    public static final int CHANGE_PASSWORD = 12;
    public static final int REGISTER_FAKE = 14;
    public static final int GET_VERIFY_CODE = 15;
    public static final int CHECK_VERIFY_CODE = 16;
    public static final int REGISTER_BY_EMAIL = 18;
    public static final int CHECK_USER_NAME = 19;
    public static final int PEOPLE_LOGIN = 20;
    public static final int FIND_PWD_BY_EMAIL = 23;
    public static final int GET_LOCAL_LIST = 24;
    public static final int UPDATE_ALIPAY_INFO = 25;
    public static final int GET_ALIPAY_INFO = 26;
    public static final int CLEAR_ALIPAY_INFO = 27;

    /**
     * Passed to onRequestFail as the second argument, after the request code.
     */
    public static final int ERROR_NO_NETWORK = 2000;
    public static final int ERROR_NO_ANSWER = 4000;

    /**
     * Lets each public method supply only the HTTP call, while request owns the threading and the
     * callbacks.
     */
    private interface Call {
        UserCenterResult run(UserCenterHttpRequest request);
    }

    private final Context context;
    private final UserCenterResultListener listener;
    /**
     * Bound to the main looper whichever thread built the controller, so posted results run on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public UserCenterWebController(Context context, UserCenterResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void request(final int code, final Call call) {
        // Without a network the listener hears ERROR_NO_NETWORK straight away, on the calling
        // thread, and onRequestStart is never called.
        if (!UserCenterUtils.isNetworkConnected()) {
            listener.onRequestFail(code, ERROR_NO_NETWORK);
            return;
        }
        // Called on the calling thread before the worker starts, so a screen can show progress;
        // its argument is always null here.
        listener.onRequestStart(null);
        new Thread() {
            @Override
            public void run() {
                // Runs on the worker thread; an exception from the call is not caught here, so
                // neither onRequestFinish nor onRequestFail follows it.
                final UserCenterResult result = call.run(new UserCenterHttpRequest());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer maps to ERROR_NO_ANSWER; any non-null result goes to
                        // onRequestFinish whatever its contents, so server-side errors arrive
                        // there too.
                        if (result != null) {
                            listener.onRequestFinish(code, result);
                        } else {
                            listener.onRequestFail(code, ERROR_NO_ANSWER);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Nothing here saves the signed-in user; that is left to whoever handles onRequestFinish for
     * PEOPLE_LOGIN.
     */
    public void peopleLogin(final String userName, final String password) {
        request(PEOPLE_LOGIN, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.peopleLogin(context, userName, password); }
        });
    }

    public void getLoginUserInfo() {
        request(GET_LOGIN_USER_INFO, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.getUserLoginUser(context); }
        });
    }

    public void registerFake() {
        request(REGISTER_FAKE, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.registerFake(); }
        });
    }

    public void registerByEmail(final String email, final String password) {
        request(REGISTER_BY_EMAIL, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.registerEmail(email, password); }
        });
    }

    public void checkUserName(final String user, final String regType) {
        request(CHECK_USER_NAME, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.checkUserName(user, regType); }
        });
    }

    /** type 1: to find the password, 2: to bind the phone. */
    public void getVerfyCode(final String phone, final int type) {
        request(GET_VERIFY_CODE, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.getVerifyCode(context, phone, type); }
        });
    }

    public void checkVerifyCode(final String phone, final String code) {
        request(CHECK_VERIFY_CODE, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.checkVerifyCode(phone, code); }
        });
    }

    public void findPwdByEmail(final String email) {
        request(FIND_PWD_BY_EMAIL, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.findPwdByEmail(email); }
        });
    }

    public void getUserExpendInfo(final String userId) {
        request(GET_USER_EXTEND_INFO, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.getUserExtendInfo(userId); }
        });
    }

    public void changeHeadImage(final String userId, final File picture, String imageName) {
        request(CHANGE_HEAD_IMAGE, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.changeHeader(userId, picture); }
        });
    }

    public void setGender(final String userId, final int gender) {
        request(SET_GENDER, new Call() {
            // gender goes as an int under the field name "gender"; the gender kept by
            // UserCenterManager is not changed here.
            public UserCenterResult run(UserCenterHttpRequest r) { return r.changeUserExpendInfo(userId, "gender", gender); }
        });
    }

    public void setLocal(final String userId, final int regionId, String regionName) {
        request(SET_LOCAL, new Call() {
            // The region goes as its numeric id turned into a string, under the field name
            // "region".
            public UserCenterResult run(UserCenterHttpRequest r) { return r.changeUserExpendInfo(userId, "region", String.valueOf(regionId)); }
        });
    }

    public void changeNickName(final String userId, final String nickName) {
        request(CHANGE_NICK_NAME, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.changeUserNickName(userId, nickName); }
        });
    }

    /** With a phone the password is set anew (found again by phone), otherwise changed from the old one. */
    public void changePassword(final String userId, final String phone, final String oldPwd, final String newPwd) {
        request(CHANGE_PASSWORD, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) {
                // A non-null phone, even an empty one, picks the phone route and ignores userId
                // and oldPwd; a null phone changes the password from the old one.
                return phone != null ? r.changePwdByPhone(phone, newPwd) : r.changePwd(userId, oldPwd, newPwd);
            }
        });
    }

    public void getLocalList() {
        request(GET_LOCAL_LIST, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.getUserLocal(); }
        });
    }

    public void bindPhone(final String userId, final String phone, final String code) {
        request(BIND_PHONE, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.bindPhone(userId, phone, code); }
        });
    }

    public void bindEmail(final String userId, final String email) {
        request(BIND_EMAIL, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.bindEmail(userId, email); }
        });
    }

    /** Stores a granted Alipay authorisation with the user centre. */
    public void updateAlipayInfo(final String accessToken, final String alipayUserId, final String expiresIn,
                                 final String reExpiresIn, final String refreshToken, final String authTimestamp) {
        request(UPDATE_ALIPAY_INFO, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) {
                // All six values go through unchanged, as strings, in this order.
                return r.updateAlipayInfo(accessToken, alipayUserId, expiresIn, reExpiresIn, refreshToken, authTimestamp);
            }
        });
    }

    public void getAlipayInfo() {
        request(GET_ALIPAY_INFO, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.getAlipayInfo(); }
        });
    }

    public void clearAlipayInfo() {
        request(CLEAR_ALIPAY_INFO, new Call() {
            public UserCenterResult run(UserCenterHttpRequest r) { return r.clearAlipayInfo(); }
        });
    }
}
