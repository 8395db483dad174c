/*
 * Issues the login module's requests (SMS code, login, logged-in user detail and personal detail)
 * and hands each result to the listener set for that request kind. The requests and their
 * listeners are independent of each other. A listener must be set before its reply arrives, and
 * with none set the reply is silently dropped. Only the SMS request separates server rejections
 * from request errors; the others report both through the same failure callback.
 */
package com.ralrobex.module_login.login.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.module_login.login.vm.LoginCodeListener;
import com.ralrobex.module_login.login.vm.LoginPhoneListener;
import com.ralrobex.module_login.login.vm.LoginUserDataListener;
import com.ralrobex.module_login.login.vm.MyDetailListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关请求：短信验证码、登录、登录用户详情、我的详情
 */
public class LoginFetcher extends BaseDataFetcher {
    /**
     * One listener per request kind. Each setter replaces the previous listener, and null turns
     * that callback off.
     */
    private LoginCodeListener phoneCodeListener;
    private LoginPhoneListener phoneLoginListener;
    private LoginUserDataListener userDataListener;
    private MyDetailListener myDetailListener;

    public void setPhoneCodeListener(LoginCodeListener listener) {
        phoneCodeListener = listener;
    }

    public void setPhoneLoginListener(LoginPhoneListener listener) {
        phoneLoginListener = listener;
    }

    public void setUserDataListener(LoginUserDataListener listener) {
        userDataListener = listener;
    }

    public void setMyDetailListener(MyDetailListener listener) {
        myDetailListener = listener;
    }

    /**
     * 发送短信验证码
     */
    public void getPhoneCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The reply's data is a message string, which is passed through on success.
        request(getRetrofit().getPhoneCodeInfo(getBody(params)), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String msg) {
                if (phoneCodeListener != null) {
                    phoneCodeListener.onGetPhoneNumSuccess(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (phoneCodeListener != null) {
                    phoneCodeListener.onGetPhoneNumFailed(msg);
                }
            }

            // Request errors get their own callback here, so a caller can show a generic network
            // message instead of the server's text.
            @Override
            protected void _onError(String msg) {
                if (phoneCodeListener != null) {
                    phoneCodeListener.onGetPhoneNumError(msg);
                }
            }
        });
    }

    /**
     * 登录（验证码、账号密码、第三方），参数由页面组装
     */
    public void phoneLogin(Map<String, Object> params) {
        // The map is sent as the request body without changes, so the page decides which login
        // type and fields are used.
        request(getRetrofit().appLogin(getBody(params)), new BaseObserver<AppLoginDataBean>() {
            @Override
            protected void onSuccess(AppLoginDataBean bean) {
                if (phoneLoginListener != null) {
                    phoneLoginListener.onGetPhoneLoginSuccess(bean);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (phoneLoginListener != null) {
                    phoneLoginListener.onGetPhoneLoginFailed(msg);
                }
            }

            // Server rejection and request error both end in onGetPhoneLoginFailed, so the caller
            // cannot tell them apart.
            @Override
            protected void _onError(String msg) {
                if (phoneLoginListener != null) {
                    phoneLoginListener.onGetPhoneLoginFailed(msg);
                }
            }
        });
    }

    /**
     * 登录用户详情
     */
    public void fetchUserDetail() {
        // Sends no body of its own.
        request(getRetrofit().queryUserDetail(), new BaseObserver<LoginUserData>() {
            @Override
            protected void onSuccess(LoginUserData data) {
                if (userDataListener != null) {
                    userDataListener.onGetUserDataSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (userDataListener != null) {
                    // Failures here are reported through the listener's onGetPhoneLoginFailed
                    // method, not through a method specific to user detail.
                    userDataListener.onGetPhoneLoginFailed(msg);
                }
            }

            @Override
            protected void _onError(String msg) {
                if (userDataListener != null) {
                    userDataListener.onGetPhoneLoginFailed(msg);
                }
            }
        });
    }

    /**
     * 我的详情
     */
    public void fetchMyDetail() {
        // Also takes no parameters, and its result type is PersonalInfoBean rather than
        // LoginUserData.
        request(getRetrofit().getMyDetail(), new BaseObserver<PersonalInfoBean>() {
            @Override
            protected void onSuccess(PersonalInfoBean data) {
                if (myDetailListener != null) {
                    myDetailListener.onGetMyDetailSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (myDetailListener != null) {
                    myDetailListener.onGetMyDetailFailed(msg);
                }
            }

            @Override
            protected void _onError(String msg) {
                // As with login, both failure kinds reach onGetMyDetailFailed.
                if (myDetailListener != null) {
                    myDetailListener.onGetMyDetailFailed(msg);
                }
            }
        });
    }
}
